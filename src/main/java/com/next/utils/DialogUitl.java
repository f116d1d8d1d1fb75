package com.next.utils;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import com.next.musicforyou.R;
import com.next.musicforyou.my.WebActivity2;
import com.next.utils.toast.ToastUtil;

/**
 * The app's dialogs: loading, share poster, first-use tips, log-out and call the seller.
 */
public class DialogUitl {

    /**
     * A loading dialog with the given text; the caller shows and dismisses it.
     */
    public static Dialog loadingDialog(Context context, String text) {
        Dialog dialog = new Dialog(context, R.style.DialogTheme);
        dialog.setContentView(R.layout.dialog_default_loading);
        dialog.setCanceledOnTouchOutside(false);
        ((TextView) dialog.findViewById(R.id.text)).setText(text);
        return dialog;
    }

    /**
     * The share poster: the download link, which can be copied.
     */
    public static void poster_music(Context context, String link) {
        new AlertDialog.Builder(context)
                .setTitle("分享给好友")
                .setMessage(link)
                .setPositiveButton("复制链接", (dialog, which) -> {
                    ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                    clipboard.setPrimaryClip(ClipData.newPlainText("link", link));
                    ToastUtil.show("链接已复制");
                })
                .setNegativeButton("取消", null)
                .show();
    }

    /**
     * First-use tips with the agreement, and the registration and privacy texts to read.
     * Accepting is remembered (prefs "login", "tips_flag"), so the tips show once.
     */
    public static void Tips(Context context, String agreement, String register, String privacy) {
        View view = View.inflate(context, R.layout.dialog_tips, null);
        MyDialog dialog = new MyDialog(context, 0, 0, view, R.style.DialogTheme);
        dialog.setCancelable(false);
        ((TextView) view.findViewById(R.id.content)).setText(Html.fromHtml(agreement + ""));
        view.findViewById(R.id.register).setOnClickListener(v -> context.startActivity(new Intent(context, WebActivity2.class)
                .putExtra("type", "用户注册服务协议").putExtra("url", register)));
        view.findViewById(R.id.privacy).setOnClickListener(v -> context.startActivity(new Intent(context, WebActivity2.class)
                .putExtra("type", "隐私政策").putExtra("url", privacy)));
        view.findViewById(R.id.disagree).setOnClickListener(v -> dialog.dismiss());
        view.findViewById(R.id.agree).setOnClickListener(v -> {
            context.getSharedPreferences("login", Context.MODE_PRIVATE).edit().putString("tips_flag", "1").apply();
            dialog.dismiss();
        });
        dialog.show();
    }

    /**
     * Asks before logging out; yes signs out as a 401 would.
     */
    public static void exit(Context context) {
        new AlertDialog.Builder(context)
                .setMessage("确定退出登录吗？")
                .setPositiveButton("确定", (dialog, which) -> Comment.exit(context))
                .setNegativeButton("取消", null)
                .show();
    }

    /**
     * The seller's phone, with a call button that opens the dialer.
     */
    public static void kefu(Context context, String phone) {
        new AlertDialog.Builder(context)
                .setTitle("联系客服")
                .setMessage(phone)
                .setPositiveButton("拨打", (dialog, which) -> context.startActivity(
                        new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone))))
                .setNegativeButton("取消", null)
                .show();
    }
}
