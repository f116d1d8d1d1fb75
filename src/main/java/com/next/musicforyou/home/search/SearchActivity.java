/*
 * Runs a search screen with two parts: hot keywords fetched over HTTP and shown as labels, and a
 * history list backed by RecordsDaijinjuanDao. tempList holds stored or filtered names in query
 * order. reversedList copies tempList backwards into searchRecordsList, which the adapter
 * displays, so each change to tempList is followed by reversedList and a notify call. Typing
 * re-filters the history through queryData. The search key, a hot label or a history row each
 * start SearchResultActivity with the text as the "key" extra and then finish this screen.
 */
package com.next.musicforyou.home.search;

import android.app.Dialog;
import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.donkingliang.labels.LabelsView;
import com.next.https.Http;
import com.next.https.bean.SearchHotBean;
import com.next.musicforyou.R;
import com.next.musicforyou.home.SearchResultActivity;
import com.next.utils.BaseActivity;
import com.next.utils.Comment;
import com.next.utils.DialogUitl;
import com.next.utils.Instance;
import com.next.utils.WordUtil;
import com.next.utils.toast.ToastUtil;
import com.orhanobut.logger.Logger;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SearchActivity extends BaseActivity implements View.OnClickListener {
    //用于显示数据库的内容
    private LinearLayout searchRecordsLl;
    private View recordsHistoryView;
    private CleanableEditView searchContentEt;

    CleanableEditView edit_search;
    LabelsView labels;

    private CommonAdapter adapter_history;
    RecyclerView history_recycler;

    /**
     * Rows shown by adapter_history. reversedList rebuilds it from tempList, and only a row's
     * delete click shrinks it directly, which leaves tempList unchanged.
     */
    private List<String> searchRecordsList;
    private List<String> tempList;//用于储存搜索数据表中所有的内容。

    private ImageView clearAllRecordsTv;

    private RecordsDaijinjuanDao recordsDao;

    /**
     * Replaced by a successful hot-search response before hot() binds it; label clicks index into
     * it by position.
     */
    private List<SearchHotBean.DataBean.ListBean> list_lable = new ArrayList<>();
    private Dialog mload;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_search;
    }

    @Override
    protected void initEventAndData() {
        // Order matters. The dialog must exist before http() shows it. initView must find
        // searchRecordsLl before initData's checkRecordsSize uses it. bindAdapter must run before
        // initListener's text watcher can call queryData.
        mload = DialogUitl.loadingDialog(SearchActivity.this, WordUtil.getString(R.string.loading));
        http();
        initView();
        initRecordsView();
        // The inflated history view has no parent, so it is attached to the container here;
        // initRecordsView must run first.
        searchRecordsLl.addView(recordsHistoryView);
        initData();
        bindAdapter();
        initListener();
    }

    private void hot() {
        // Each label shows the keyword of the list_lable entry at the same position.
        labels.setLabels(list_lable, new LabelsView.LabelTextProvider<SearchHotBean.DataBean.ListBean>() {
            @Override
            public CharSequence getLabelText(TextView label, int position, SearchHotBean.DataBean.ListBean data) {
                return data.keyword;
            }
        });
        labels.setOnLabelClickListener(new LabelsView.OnLabelClickListener() {
            @Override
            public void onLabelClick(TextView label, Object data, int position) {
                // The clicked position is looked up in list_lable, so the labels must have been
                // built from this same list.
                startActivity(new Intent(SearchActivity.this, SearchResultActivity.class).putExtra("key", list_lable.get(position).keyword));
                finish();
            }
        });

        labels.setOnLabelSelectChangeListener(new LabelsView.OnLabelSelectChangeListener() {
            @Override
            public void onLabelSelectChange(TextView label, Object data, boolean isSelect, int position) {
            }
        });

        labels.clearAllSelect();
        labels.setSelectType(LabelsView.SelectType.SINGLE);

    }

    private void initView() {
        searchContentEt = findViewById(R.id.et_search);
        searchRecordsLl = findViewById(R.id.search_content_show_ll);

        searchContentEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                String content = s.toString().trim();
                if (!"".equals(content)) {
                    if (TextUtils.isEmpty(content)) {
                    }
                }

            }
        });
        // edit_search is assigned by SearchActivity_ViewBinding from the same et_search view, so
        // this sets the search action on the field that searchContentEt reads.
        edit_search.setImeOptions(EditorInfo.IME_ACTION_SEARCH);

    }


    private void queryData() {
        searchRecordsLl.setVisibility(View.VISIBLE);
        // The untrimmed text is the LIKE term. Matches come back ordered by name and are then
        // reversed, so typing "ab" with "abc" and "cab" stored shows "cab" above "abc".
        String content = searchContentEt.getText().toString();
        tempList.clear();
        tempList.addAll(recordsDao.querySimlarRecord(content));
        reversedList();
        adapter_history.notifyDataSetChanged();
        // May hide the container again, just after it was shown, when nothing matches.
        checkRecordsSize();

    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.clear_all_records_tv://清空所有的记录
                // The in-memory lists are emptied and the adapter notified before the table is
                // wiped, and then the container is hidden.
                tempList.clear();
                reversedList();
                adapter_history.notifyDataSetChanged();
                recordsDao.deleteAllRecords();
                searchRecordsLl.setVisibility(View.GONE);
                break;
            case R.id.diss:
                finish();
                break;
            default:
                break;
        }
    }

    private void initListener() {
        clearAllRecordsTv.setOnClickListener(this);
        /**
         * 设置搜索键之后的监听
         */
        searchContentEt.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    if (searchContentEt.getText().toString().length() > 0) {
                        String temp = searchContentEt.getText().toString();
                        // Only new text is appended to tempList, so after reversal it appears
                        // first; an existing entry keeps its place. addRecords repeats the same
                        // check before inserting.
                        if (!recordsDao.isHasRecord(temp)) {
                            tempList.add(temp);
                        }
                        recordsDao.addRecords(temp);
                        reversedList();
                        adapter_history.notifyDataSetChanged();
                        checkRecordsSize();
                        searchRecordsLl.setVisibility(View.VISIBLE);
                        startActivity(new Intent(SearchActivity.this, SearchResultActivity.class)
                                .putExtra("key", searchContentEt.getText().toString()));
                        finish();
                    } else {
                        ToastUtil.show("搜索内容不能为空");
                    }
                }
                // Returning false leaves the editor action unconsumed.
                return false;
            }
        });


        searchContentEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Every edit, including text set by code, re-filters the history from the table.
                queryData();
            }
        });
    }


    /**
     * 初步化历史记录和删除记录
     */
    private void initRecordsView() {
        // Inflated without a parent; initEventAndData attaches it to searchRecordsLl.
        recordsHistoryView = LayoutInflater.from(this).inflate(R.layout.sc_item_search_history, null);
        history_recycler = recordsHistoryView.findViewById(R.id.history_recycler);

        //删除全部记录的图标
        clearAllRecordsTv = recordsHistoryView.findViewById(R.id.clear_all_records_tv);
    }

    private void bindAdapter() {
        // The adapter is backed by searchRecordsList itself, so reversedList's in-place rebuild
        // followed by a notify call is enough to refresh the rows.
        adapter_history = new CommonAdapter<String>(this, R.layout.item_search_history, searchRecordsList) {
            @Override
            protected void convert(ViewHolder holder, String s, int position) {
                TextView text = holder.getConvertView().findViewById(R.id.text);
                text.setText("" + searchRecordsList.get(position));

                holder.getConvertView().findViewById(R.id.delect).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Removes the row from the shown list only. notifyItemRangeChanged rebinds
                        // the rows after it so their click handlers capture the new positions; for
                        // example, deleting position 1 of [c, b, a] leaves [c, a] and rebinds "a"
                        // at position 1.
                        searchRecordsList.remove(position);
                        adapter_history.notifyItemRemoved(position);
                        adapter_history.notifyItemRangeChanged(position, searchRecordsList.size() - position);
                        // The table row is matched by the shown text, which equals the stored
                        // name.
                        recordsDao.delete(text.getText().toString());
                    }
                });

                text.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        startActivity(new Intent(SearchActivity.this, SearchResultActivity.class)
                                .putExtra("key", "" + searchRecordsList.get(position)));
                        finish();
                    }
                });
            }
        };
        history_recycler.setLayoutManager(new LinearLayoutManager(this));
        history_recycler.setAdapter(adapter_history);
    }

    @Override
    protected void onViewCreated() {

    }


    private void initData() {
        recordsDao = new RecordsDaijinjuanDao(this);
        searchRecordsList = new ArrayList<String>();
        tempList = new ArrayList<String>();
        // Loads every stored name. Reversal puts the row read last at the top, so [a, b, c] shows
        // as c, b, a.
        tempList.addAll(recordsDao.getRecordsList());
        reversedList();
        checkRecordsSize();
    }

    /**
     * 倒序添加，让最新的搜索记录在最前面
     */
    private void reversedList() {
        searchRecordsList.clear();
        // Walks tempList backwards into the cleared searchRecordsList; an empty tempList leaves it
        // empty.
        for (int i = tempList.size() - 1; i >= 0; i--) {
            searchRecordsList.add(tempList.get(i));
        }
    }


    /**
     * 检测搜索的大小，若无数据则隐藏Layout
     */
    private void checkRecordsSize() {
        // An empty history hides the whole container, including the clear-all icon.
        if (searchRecordsList.size() == 0) {
            searchRecordsLl.setVisibility(View.GONE);
        } else {
            searchRecordsLl.setVisibility(View.VISIBLE);
        }
    }

    private void http() {
        mload.show();
        Http.getHttpService().hotSearch().enqueue(new Callback<SearchHotBean>() {

            @Override
            public void onResponse(Call<SearchHotBean> call, Response<SearchHotBean> response) {
                // The dialog is dismissed for every response, before the null-body check.
                mload.dismiss();
                SearchHotBean bean = response.body();
                if (bean == null) {
                    return;
                }
                Logger.json(Instance.gson.toJson(bean));
                Log.e("热门搜索", Instance.gson.toJson(bean));
                // Code 200 replaces list_lable and builds the labels, and 401 hands the activity
                // to Comment.exit. Any other code changes nothing.
                if (bean.code == 200) {
                    list_lable = bean.data.list;
                    hot();
                }
                if (bean.code == 401) {//用户未登录
                    Comment.exit(SearchActivity.this);
                }

            }

            @Override
            public void onFailure(Call<SearchHotBean> call, Throwable t) {
                mload.dismiss();
            }
        });

    }

    @Override
    protected int getScreenMode() {
        return 0;
    }
}
