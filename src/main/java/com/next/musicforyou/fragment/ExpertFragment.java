/*
 * Shows the experts in a list and opens a chat on tap. The list is fetched once, when the view is
 * created; on a 200 reply the list field is replaced and a new adapter is bound. The click handler
 * reads the same field, so each expert's id and nickname go to RongIM.startPrivateChat as the chat
 * partner. A 401 reply signs the user out through Comment.exit.
 */
package com.next.musicforyou.fragment;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.next.https.ApplicationValues;
import com.next.https.Http;
import com.next.https.bean.TeacherListBean;
import com.next.musicforyou.R;
import com.next.utils.BaseFragment;
import com.next.utils.Comment;
import com.next.utils.ImageLoader;
import com.next.utils.Instance;
import com.next.utils.RecyclerItemClickListener;
import com.orhanobut.logger.Logger;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.List;

import io.rong.imkit.RongIM;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Experts tab: the experts from the server; a tap opens the private chat with that expert.
 */
public class ExpertFragment extends BaseFragment {

    private RecyclerView recyclerView;
    /**
     * Empty until the first reply arrives, so a tap before then has no row to hit.
     */
    private List<TeacherListBean.DataBean.ListBean> list = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.expertfragment, container, false);
        recyclerView = view.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.addOnItemTouchListener(new RecyclerItemClickListener(getActivity(), new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // The expert's id is used as the IM target id and the nickname as the chat title.
                RongIM.getInstance().startPrivateChat(getActivity(), list.get(position).id, list.get(position).nickname);
            }
        }));
        // Loads only once per view, unlike EducationFragment, which reloads each time it is shown.
        http();
        return view;
    }

    /**
     * Called after list has been replaced, so the new adapter binds the new list.
     */
    private void adapter() {
        recyclerView.setAdapter(new CommonAdapter<TeacherListBean.DataBean.ListBean>(getActivity(), R.layout.item_expert, list) {
            @Override
            protected void convert(ViewHolder holder, TeacherListBean.DataBean.ListBean bean, int position) {
                // "" + turns a null field into the text "null" before it reaches the view.
                ImageLoader.background("" + bean.avatar, holder.getConvertView().findViewById(R.id.avatar));
                holder.setText(R.id.nickname, "" + bean.nickname);
                holder.setText(R.id.description, "" + bean.description);
            }
        });
    }

    private void http() {
        Http.getHttpService().expert_list(ApplicationValues.token).enqueue(new Callback<TeacherListBean>() {
            @Override
            public void onResponse(Call<TeacherListBean> call, Response<TeacherListBean> response) {
                TeacherListBean bean = response.body();
                // Returns early when the reply did not parse or the fragment is no longer
                // attached.
                if (bean == null || getActivity() == null) {
                    return;
                }
                Logger.json(Instance.gson.toJson(bean));
                Log.e("专家列表", Instance.gson.toJson(bean));
                if (bean.code == 200) {
                    // Reuses the server's list object, which the click handler then reads by
                    // position.
                    list = bean.data.list;
                    adapter();
                }
                // Hands the activity to Comment.exit when the session is rejected.
                if (bean.code == 401) {
                    Comment.exit(getActivity());
                }
            }

            // A failure is ignored, so the list stays empty or keeps its earlier rows.
            @Override
            public void onFailure(Call<TeacherListBean> call, Throwable t) {
            }
        });
    }
}
