/*
 * Shows the home data's education items as a list. It fetches first_index each time the fragment
 * is shown, replaces the list with the reply's education entries and binds a new adapter to it.
 * The click listener reads the same list field, so a tap opens the matching item. A loading dialog
 * covers each request, and a 401 reply signs the user out through Comment.exit.
 */
package com.next.musicforyou.fragment;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.makeramen.roundedimageview.RoundedImageView;
import com.next.https.ApplicationValues;
import com.next.https.Http;
import com.next.https.bean.FirstBean;
import com.next.musicforyou.R;
import com.next.musicforyou.home.EducationDetailsActivity;
import com.next.utils.BaseFragment;
import com.next.utils.Comment;
import com.next.utils.DialogUitl;
import com.next.utils.ImageLoader;
import com.next.utils.Instance;
import com.next.utils.RecyclerItemClickListener;
import com.next.utils.WordUtil;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Education tab: the education items of the home data (first_index); a tap opens
 * EducationDetailsActivity. MainActivity lets the tab open only with a login, so the list is loaded
 * each time the tab is shown.
 */
public class EducationFragment extends BaseFragment {

    private RecyclerView recyclerView;
    /**
     * Replaced on each successful load. Taps index into it, so it has to be the list the adapter
     * is showing.
     */
    private List<FirstBean.DataBean.EducationBean> list = new ArrayList<>();
    /**
     * Created once per view, then shown and dismissed around each request.
     */
    private Dialog mLoading;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.educationfragment, container, false);
        recyclerView = view.findViewById(R.id.recyclerView);
        mLoading = DialogUitl.loadingDialog(getActivity(), WordUtil.getString(R.string.loading));
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // Reports the adapter position, which also indexes list, so taps stay in step with the
        // rows.
        recyclerView.addOnItemTouchListener(new RecyclerItemClickListener(getActivity(), new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int i) {
                // Adding + "" makes the extra a String. A null id becomes the text "null".
                startActivity(new Intent(getActivity(), EducationDetailsActivity.class)
                        .putExtra("education_id", list.get(i).id + ""));
            }
        }));
        return view;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Fetches only when the fragment turns visible through show or hide. onCreateView does not
        // start a load.
        if (!hidden) {
            http();
        }
    }

    private void http() {
        // Shown before the call. Both onResponse and onFailure dismiss it.
        mLoading.show();
        Http.getHttpService().first_index(ApplicationValues.token).enqueue(new Callback<FirstBean>() {
            @Override
            public void onResponse(Call<FirstBean> call, Response<FirstBean> response) {
                mLoading.dismiss();
                FirstBean body = response.body();
                Log.e("教育培训", Instance.gson.toJson(body));
                // Returns early when the reply did not parse or the fragment is no longer attached
                // to an activity.
                if (body == null || getActivity() == null) {
                    return;
                }
                if (body.code == 200) {
                    // Takes the server's list object itself, so the adapter and the click handler
                    // share it.
                    list = body.data.education;
                    // Builds a new adapter on every load instead of updating the old one.
                    recyclerView.setAdapter(new CommonAdapter<FirstBean.DataBean.EducationBean>(getActivity(), R.layout.item_education, list) {
                        @Override
                        protected void convert(ViewHolder viewHolder, FirstBean.DataBean.EducationBean data, int position) {
                            RoundedImageView icon = viewHolder.getConvertView().findViewById(R.id.edu_img);
                            // The + "" turns a null image or text into the string "null" rather
                            // than throwing.
                            ImageLoader.background(data.image + "", icon);
                            viewHolder.setText(R.id.edu_title, data.title + "");
                            viewHolder.setText(R.id.content_text, data.content_text + "");
                        }
                    });
                }
                // A 401 reply hands the activity to Comment.exit.
                if (body.code == 401) {
                    Comment.exit(getActivity());
                }
            }

            @Override
            public void onFailure(Call<FirstBean> call, Throwable t) {
                // A network failure only closes the dialog, so the old list stays on screen.
                mLoading.dismiss();
            }
        });
    }
}
