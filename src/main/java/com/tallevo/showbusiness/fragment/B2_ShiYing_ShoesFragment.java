/*
 * Shows a paged, pull-to-refresh list of shoe items for a name and category pair, and opens a
 * detail screen when a row is tapped. onCreateView restores name and name2, starts the first page
 * request with initList, then wires the list view in loadList. initList's response callback
 * appends the parsed items to list. On a refresh it then builds a fresh adapter, and on a
 * load-more it notifies the existing one. The pull listeners and the callback both read and change
 * page, pagecount and isRefresh.
 */
package com.tallevo.showbusiness.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.tallevo.showbusiness.R;
import com.tallevo.showbusiness.adapter.B2_ShiYing_ShoesAdapter;
import com.tallevo.showbusiness.data.B1_1_IndextGetDataBean;
import com.tallevo.showbusiness.data.B1_1_ShoesBean;
import com.tallevo.showbusiness.data.B1_1_Title;
import com.tallevo.showbusiness.ui.B1_2_XiangqingActivity;
import com.tallevo.showbusiness.utils.HttpUtils_2;
import com.tallevo.showbusiness.view.MyListView;
import com.tallevo.showbusiness.view.RequestDailog;
import com.tallevo.showbusiness.view.XListView;
import com.google.gson.Gson;
import com.tandong.sa.loopj.AsyncHttpClient;
import com.tandong.sa.loopj.TextHttpResponseHandler;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;

/**
 * The lint check is suppressed because a constructor takes arguments. name and name2 are set
 * through it and kept in the arguments, from which a fragment the system recreates reads them.
 */
@SuppressLint("ValidFragment")
public class B2_ShiYing_ShoesFragment extends Fragment implements XListView.IXListViewListener {
	private View v;
	// 视影---类别---类型
	public B1_1_Title myTab;
	// 视影 二级标题（电影名）
	public String name, name2;
	// 视影-类型-鞋子列表
	private List<B1_1_ShoesBean> list =new ArrayList<B1_1_ShoesBean>();
	private List<B1_1_ShoesBean> list2 = new ArrayList<B1_1_ShoesBean>();
	// JSON处理类
	private Gson gson;
	private B1_1_IndextGetDataBean dataBean;
	// 总页数
	int pagecount;
	int page = 1;
	// 鞋子Adapter
	B2_ShiYing_ShoesAdapter shoes;
	// ListView
	private MyListView listView;

	// 网络处理工具类
	private HttpUtils_2 httpUtils;
	private Handler mHandler;
	TextView nomorespsc;
	// 判断是否加载过
	boolean isRefresh = true;
	AsyncHttpClient client = new AsyncHttpClient();

	// 二级标题
	public B2_ShiYing_ShoesFragment(String name, String name2) {
		super();

		this.name = name;
		this.name2 = name2;
		Bundle args = new Bundle();
		args.putString("name", name);
		args.putString("name2", name2);
		setArguments(args);
	}

	// For the system, which recreates the fragment with the arguments it was given.
	public B2_ShiYing_ShoesFragment() {
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		name = getArguments().getString("name");
		name2 = getArguments().getString("name2");
		v = inflater.inflate(R.layout.b2_shiying_quanbu_list, null);

		RequestDailog.showDialog(getActivity(), "正在获取...请稍后");
		// The request is only sent here, and listView is used later from the response callback,
		// which is why it can be assigned just below.
		initList();
		RequestDailog.closeDialog();
		listView = (MyListView) v.findViewById(R.id.quanbuList);

		nomorespsc = (TextView) v.findViewById(R.id.nomorespscb);
		loadList();

		return v;
	}

	public void loadList() {
		// The handler is created here, so loadList must run before any pull. Both pull listeners
		// post their work through it after a one-second delay.
		mHandler = new Handler();

		listView.setPullLoadEnable(true);
		listView.setPullRefreshEnable(true);
		listView.setRefreshTime();
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

				try {
					// position是从1开始的，而集合的下标是从 0 开始的
					Intent intent = new Intent(getActivity(), B1_2_XiangqingActivity.class);
					// 传值鞋子或其他
					intent.putExtra("name", name2);

					intent.putExtra("goosId", list.get(position - 1).getId());
					startActivity(intent);
				} catch (Exception e) {
					e.printStackTrace();
				}

			}
		});

		listView.setXListViewListener(new XListView.IXListViewListener() {
			@Override
			public void onRefresh(int id) {

				// Marking a refresh makes initList clear list and makes the callback build a new
				// adapter instead of notifying the old one.
				isRefresh = true;
				mHandler.postDelayed(new Runnable() {
					@Override
					public void run() {
						page = 1;
						RequestDailog.showDialog(getActivity(), "正在获取...请稍后");
						initList();
						RequestDailog.closeDialog();
						onload();
					}

				}, 1000);
			}

			@Override
			public void onLoadMore(int id) {

				isRefresh = false;
				mHandler.postDelayed(new Runnable() {
					@Override
					public void run() {
						page++;

						// Example: with pagecount 3 and page 3, page becomes 4, 3 >= 4 is false,
						// and no request is sent; each further pull raises page again. onload
						// still runs, so the spinner stops.
						if (pagecount >= page) {
							RequestDailog.showDialog(getActivity(), "正在获取...请稍后");
							initList();
							RequestDailog.closeDialog();
							
						}
						onload();

					}
				}, 1000);
			}
		}, R.id.quanbuList);

	}

	public void initList() {
		// On load-more the list is kept, so the new page is appended after the items already
		// shown.
		if (isRefresh) {
			list.clear();
		}
		client.get("http://api.example//index.php?g=Portal&m=Goods&a=goodsInfoList&parameters=" + name + "&bigCategory=" + name2 + "&page=" + page,
				new TextHttpResponseHandler() {

					@Override
					public void onSuccess(int statusCode, Header[] headers, String response) {
						gson = new Gson();

						dataBean = gson.fromJson(response, B1_1_IndextGetDataBean.class);

						list2 = dataBean.getList();
						// pagecount is taken from every response, so the load-more bound follows
						// the latest total.
						pagecount = dataBean.getTotalpage();

						for (int i = 0; i < list2.size(); i++) {
							B1_1_ShoesBean b = list2.get(i);

							list.add(b);
						}
						// Example: a first page with no items hides nomorespsc and attaches no
						// adapter, so the list shows nothing.
						if (list.size() == 0 && page == 1) {
							nomorespsc.setVisibility(View.GONE);

						} else if (isRefresh) {
							initGet();
						} else {
							shoes.notifyDataSetChanged();
						}

					}

					@Override
					public void onFailure(int arg0, Header[] arg1, String arg2, Throwable arg3) {

					}
				});
	}

	public void initGet() {
		// The adapter wraps the same list instance that later pages are added to, which is why the
		// load-more branch only needs notifyDataSetChanged.
		shoes = new B2_ShiYing_ShoesAdapter(getActivity(), list, null);
		listView.setAdapter(shoes);
	}

	/**
	 * The list view is given the anonymous listener from loadList, so these two implementations do
	 * nothing.
	 */
	@Override
	public void onRefresh(int id) {

	}

	@Override
	public void onLoadMore(int id) {

	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}
	public void onload() {
		// Both indicators are stopped whichever pull started, and the shown refresh time is
		// updated.
		listView.stopLoadMore();
		listView.stopRefresh();
		listView.setRefreshTime();
	}
}
