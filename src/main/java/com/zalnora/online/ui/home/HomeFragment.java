/*
 * Builds the home tab: a banner, a function grid fed into the view model's items, a hot course
 * list and one list per category, all read from the local database and sized in ScreenAdapter
 * units. initData lays out the views, then checks on a background thread whether the cached tables
 * are fresh and complete. If they are, it renders them directly; if not, it calls
 * viewModel.loadHome, and the refreshing property callback registered in initListener then renders
 * from the database. Both paths finish the pull-to-refresh, show the info bar and may show the
 * home dialog once per fragment instance, guarded by dialogShown and a stored boolean flag. Clicks
 * on banners, courses, "more" links and the two activity views open course screens or post a gift
 * event on RxBus, and scrolling fades in the info bar colour.
 */
package com.zalnora.online.ui.home;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.bigkoo.convenientbanner.listener.OnItemClickListener;
import com.gyf.barlibrary.ImmersionBar;
import com.zalnora.online.R;
import com.zalnora.online.app.ScreenAdapter;
import com.zalnora.online.base.ZalnoRaBaseFragment;
import com.zalnora.online.database.AppDatabase;
import com.zalnora.online.database.home.HomeFL;
import com.zalnora.online.database.home.HomeLB;
import com.zalnora.online.database.home.HomeRM;
import com.zalnora.online.databinding.HomeBaseBinding;
import com.zalnora.online.entity.HomeObservableEntity;
import com.zalnora.online.entity.RxBusEntity;
import com.zalnora.online.entity.UserEntity;
import com.zalnora.online.ui.course.CourseActivity;
import com.zalnora.online.ui.courseDetail.CourseDetailActivity;
import com.zalnora.online.ui.home.model.HomeItemViewModel;
import com.zalnora.online.ui.home.model.HomeModel;
import com.zalnora.online.ui.search.SearchActivity;
import com.zalnora.online.util.CommonUtils;
import com.zalnora.online.util.NetImageLoadHolder;
import com.zalnora.online.util.TimeUtil;
import com.zalnora.online.widget.HomeListView;
import com.zalnora.online.widget.MyScrollView;
import com.zalnora.online.widget.dialog.HomeDialog;
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.lcodecore.tkrefreshlayout.header.SinaRefreshView;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import me.goldze.mvvmhabit.utils.RxUtils;
import me.goldze.mvvmhabit.utils.ToastUtils;

/**
 * 首页
 */

@SuppressLint("CheckResult")
public class HomeFragment extends ZalnoRaBaseFragment<HomeBaseBinding, HomeModel> implements
    View.OnClickListener, HomeListView.ClickListener,
    HomeListView.SxClick, MyScrollView.OnScrollListener, HomeDialog.OnClickListener {

    /**
     * Status bar height in pixels, set in setupLayout and added both to the info bar height and to
     * the fade distance in onScroll.
     */
    private int statusBarHeight = 0;
    /**
     * Layout units from ScreenAdapter. Every size below is a multiple of one of them.
     */
    private float heightUnit, widthUnit;
    /**
     * Banner rows from the latest type 1 emission of loadHomeData. The banner click listener
     * indexes into this list, so it starts empty rather than null and is replaced on each load.
     */
    private List<HomeLB> bannerList;
    /**
     * Built once in setupLayout; initData and the refreshing callback show it, and onClose and
     * onDestroy dismiss it.
     */
    private HomeDialog homeDialog;
    /**
     * Set after the first finished load, so the dialog is considered at most once per fragment
     * instance, even when the flag check skips showing it.
     */
    private boolean dialogShown = false;

    @Override
    public int getLayoutId(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return R.layout.fragment_home;
    }

    @Override
    public int getBindingVariable() {
        return 3;
    }

    @Override
    public void initData() {
        ImmersionBar.with(this).init();
        // The units must be read before the refresh header and setupLayout multiply them into
        // pixel sizes.
        heightUnit = ScreenAdapter.getInstance().heightUnit;

        widthUnit = ScreenAdapter.getInstance().widthUnit;
        viewModel.setContext(getContext());
        binding.scrollView.setOnScrollListener(this);
        bannerList = new ArrayList<>();

        SinaRefreshView headerView = new SinaRefreshView(getContext());
        binding.refreshLayout.setHeaderView(headerView);    //添加头布局
        binding.refreshLayout.setMaxHeadHeight(heightUnit * 10);     //下拉最大高度
        binding.refreshLayout.setHeaderHeight(heightUnit * 5);   //最低下拉高度
        binding.refreshLayout.setEnableLoadmore(false); //禁止上拉加载
        binding.listLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The search screen opens with no transition animation because
                // overridePendingTransition(0, 0) follows immediately.
                startActivity(SearchActivity.class);
                getActivity().overridePendingTransition(0, 0);
            }
        });
        // setupLayout builds homeDialog, so it must run before either completion path below can
        // call homeDialog.show().
        setupLayout();

        Observable.create(new ObservableOnSubscribe<Boolean>() {
            @Override
            public void subscribe(ObservableEmitter<Boolean> emitter) {
                AppDatabase appDatabase = AppDatabase.getInstance(getContext());
                // True only when the banner, function and category tables all have rows; any empty
                // table forces a reload.
                emitter.onNext(appDatabase.homeLBDao().getAll().size() != 0
                        && appDatabase.homeFLDao().getAll().size() != 0
                        && appDatabase.homeRMDao().getCategoryList().size() != 0);
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Boolean>() {
            @Override
            public void accept(Boolean result) throws Exception {
                int last = me.goldze.mvvmhabit.utils.SPUtils.getInstance().getInt("hx.online.home.time", 0);
                // Reload when TimeUtil reports the stored time as older than 24 hours or when the
                // cache check was false. For example, a complete cache written an hour ago is
                // rendered straight from the database without calling loadHome.
                boolean can = TimeUtil.getInstance().isOlderThanHours(last, 24);
                if (can || !result) {
                    viewModel.loadHome();
                } else {
                    loadHomeData();

                    // Same finishing steps as the refreshing callback, so both the cached path and
                    // the network path end with the same visible state.
                    binding.refreshLayout.finishRefreshing();
                    binding.infoLayout.setVisibility(View.VISIBLE);
                    if (!dialogShown) {
                        boolean isGiftShow = me.goldze.mvvmhabit.utils.SPUtils.getInstance().getBoolean("hx.online.home.lqdlb");
                        if (!isGiftShow) homeDialog.show();
                        dialogShown = true;
                    }
                }
            }
        });
    }

    @Override
    public void initListener() {
        // Pulling hides the info bar, and releasing shows it again only once fraction reaches 0,
        // when the header is fully closed. A triggered refresh calls loadHome.
        binding.refreshLayout.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                viewModel.loadHome();
            }

            @Override
            public void onPullingDown(TwinklingRefreshLayout refreshLayout, float fraction) {
                binding.infoLayout.setVisibility(View.INVISIBLE);
            }

            @Override
            public void onPullDownReleasing(TwinklingRefreshLayout refreshLayout, float fraction) {
                if (fraction == 0) binding.infoLayout.setVisibility(View.VISIBLE);
            }
        });

        // Runs on every change of refreshing, whatever the new value, and re-renders from the
        // database. It then finishes the refresh on the main thread through the schedulers
        // transformer, with bindToLifecycle tying this one-shot subscription to the context's
        // lifecycle.
        viewModel.refreshState.refreshing.addOnPropertyChangedCallback(new android.databinding.Observable.OnPropertyChangedCallback() {
            @SuppressLint("CheckResult")
            @Override
            public void onPropertyChanged(android.databinding.Observable sender, int propertyId) {
                loadHomeData();
                Observable.just("").compose(RxUtils.bindToLifecycle(getContext())).compose(RxUtils.schedulersTransformer()).subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        binding.refreshLayout.finishRefreshing();
                        binding.infoLayout.setVisibility(View.VISIBLE);
                        if (!dialogShown) {
                            boolean isGiftShow = me.goldze.mvvmhabit.utils.SPUtils.getInstance().getBoolean("hx.online.home.lqdlb");
                            if (!isGiftShow) homeDialog.show();
                            dialogShown = true;
                        }
                    }
                });
            }
        });
    }

    /**
     * Sizes are multiples of the units, for example with heightUnit 10 the banner gets 300 and the list
     * bar 50. statusBarHeight is stored for onScroll.
     */
    private void setupLayout() {
        // Read once here; onScroll reuses the stored value.
        statusBarHeight = CommonUtils.getInstance().getStatusBarHeight(getActivity());
        CommonUtils.getInstance().setViewSize(binding.divider, statusBarHeight, 0);
        CommonUtils.getInstance().setViewSize(binding.infoLayout, statusBarHeight + heightUnit * 7, 0);
        CommonUtils.getInstance().setViewSize(binding.listLayout, heightUnit * 5, 0);
        CommonUtils.getInstance().setViewSize(binding.banner, heightUnit * 30, 0);
        ScreenAdapter.getInstance().setViewMargins(binding.cardLayout, 0, (int) (heightUnit * 24), 0, 0);
        binding.cardLayout.setPadding((int) (2 * widthUnit), 0, (int) (2 * widthUnit), 0);
        binding.avatarImage.setOnClickListener(this);
        binding.secondAvatarImage.setOnClickListener(this);
        // The card is 10 height units tall and 93 width units wide, with a top margin of 24 units
        // set above.
        CommonUtils.getInstance().setViewSize(binding.cardLayout, heightUnit * 10, widthUnit * 93);
        CommonUtils.getInstance().setViewSize(binding.functionLayout, heightUnit * 10, 0);
        CommonUtils.getInstance().setViewSize(binding.noticeLayout, heightUnit * 10, 0);
        LinearLayoutManager manager = new LinearLayoutManager(getContext());
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        // Horizontal, so courses in this list scroll sideways.
        binding.courseRecyclerView.setLayoutManager(manager);
        CommonUtils.getInstance().setViewSize(binding.statusLayout, heightUnit * 5, 0);
        binding.statusLayout.setPadding((int) (3.5 * widthUnit), 0, (int) (3.5 * widthUnit), 0);
        ScreenAdapter.setSmallMediumTextSize(binding.statusText);
        ScreenAdapter.setSmallMediumTextSize(binding.noticeText);

        // The dialog reports its closes back to this fragment through onClose.
        homeDialog = new HomeDialog(getContext(), this).builder();
    }

    private void loadHomeData() {
        // Emits in a fixed order on an io thread: 1 the banner, 2 the functions, 3 the hot list
        // from getList(-1), 4 a marker with no list, then one 5 per category carrying that
        // category's courses and its row. For example, two categories give 1, 2, 3, 4, 5, 5.
        // observeOn keeps that order on the main thread.
        Observable.create(new ObservableOnSubscribe<HomeObservableEntity>() {
            @Override
            public void subscribe(ObservableEmitter<HomeObservableEntity> emitter) {
                AppDatabase appDatabase = AppDatabase.getInstance(getContext());
                List<HomeLB> banner = appDatabase.homeLBDao().getAll();
                emitter.onNext(new HomeObservableEntity<>(1, banner));
                List<HomeFL> functions = appDatabase.homeFLDao().getAll();
                emitter.onNext(new HomeObservableEntity<>(2, functions));
                List<HomeRM> hot = appDatabase.homeRMDao().getList(-1);
                emitter.onNext(new HomeObservableEntity<>(3, hot));
                List<HomeRM> categories = appDatabase.homeRMDao().getCategoryList();
                // Sent before any category rows, so the consumer empties headerLayout first and a
                // repeated load does not stack duplicate rows.
                emitter.onNext(new HomeObservableEntity<>(4));
                for (HomeRM category : categories) {
                    List<HomeRM> list = appDatabase.homeRMDao().getList(category.getCategoryId());
                    emitter.onNext(new HomeObservableEntity<>(5, list, category));
                }
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<HomeObservableEntity>() {
            @Override
            public void accept(HomeObservableEntity entity) throws Exception {
                if (entity.getType() == 1) {
                    ArrayList<String> list = new ArrayList<>();
                    // Replaces the list the click listener reads and keeps only the image
                    // addresses for the banner pages.
                    bannerList = entity.getList();
                    for (HomeLB l : bannerList) {
                        list.add(l.getImage());
                    }
                    setupBanner(list);
                } else if (entity.getType() == 2) {
                    // Cleared first, so each load replaces the function items rather than
                    // appending to them.
                    viewModel.items.clear();
                    for (int i = 0; i < ((List<HomeFL>) entity.getList()).size(); i++) {
                        HomeFL fl = ((List<HomeFL>) entity.getList()).get(i);
                        HomeItemViewModel itemViewModel = new HomeItemViewModel(viewModel, fl);
                        viewModel.items.add(itemViewModel);
                    }
                } else if (entity.getType() == 3) {
                    List<HomeRM> hot = entity.getList();
                    showHotList(hot);
                } else if (entity.getType() == 4) {
                    binding.headerLayout.removeAllViews();
                } else if (entity.getType() == 5) {
                    final List<HomeRM> list = entity.getList();
                    HomeRM category = (HomeRM) entity.getOther();
                    addCategoryRow(list, category);
                }
            }
        });
    }

    private void setupBanner(ArrayList<String> list) {
        // Pages auto-turn every 3000 ms.
        binding.banner.startTurning(3000L);
        binding.banner.setPages(new CBViewHolderCreator() {
            @Override
            public int getLayoutId() {
                return R.layout.item_image_view;
            }

            @Override
            public NetImageLoadHolder createHolder(View view) {
                return new NetImageLoadHolder(getContext(), view);
            }
        }, list);
        binding.banner.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // Ignores positions outside the current bannerList.
                if (position < bannerList.size()) {
                    HomeLB lb = bannerList.get(position);
                    String url = lb.getUrl();
                    if (lb.getType().equals("1")) {
                        // the course domain is the path segment right after the host
                        int i1 = url.indexOf("edu-portal.example/");
                        // 19 is the length of the marker string, so the substring starts right
                        // after it and every remaining slash is stripped. For example,
                        // "edu-portal.example/maths/" yields "maths".
                        String domain = url.substring(i1 + 19).replace("/", "");
                        Bundle bundle = new Bundle();
                        // Passes the fixed category id "-2" together with the domain to
                        // CourseActivity.
                        bundle.putString("ca_id", String.valueOf("-2"));
                        bundle.putString("domain", String.valueOf(domain));
                        startActivity(CourseActivity.class, bundle);
                    } else if (lb.getType().equals("2")) {
                        // Takes the first signed integer without a leading zero in the address;
                        // for example, "course/0042/view" matches "42". An address with no such
                        // number leaves the click doing nothing, as do banner types other than "1"
                        // and "2".
                        Pattern p = Pattern.compile("-?[1-9]\\d*");
                        Matcher m = p.matcher(url);
                        if (!m.find()) return;
                        Bundle bundle = new Bundle();
                        bundle.putInt("co_id", Integer.valueOf(m.group()));
                        startActivity(CourseDetailActivity.class, bundle);
                    }
                }
            }
        });
    }

    private void showHotList(List<HomeRM> list) {
        // An empty hot list hides the view and skips the sizing below.
        if(list.size() == 0) {
            binding.homeListView.setVisibility(View.GONE);
            return;
        }

        binding.homeListView.setVisibility(View.VISIBLE);
        binding.homeListView.setTitle(getString(R.string.home_hot));
        binding.homeListView.setAdapter(list, this);
        // Routes sxClick back to this fragment, which asks the view model to load hot courses.
        binding.homeListView.showSxLayout(this);

        int count = list.size();
        // Two courses per row, rounded up: 5 courses give 2 + 1 = 3 rows.
        int rowCount = count / 2 + count % 2;
        double total = heightUnit * 14 + 33.6 * widthUnit;
        // With heightUnit 10 and widthUnit 4 a row is 140 + 134.4 = 274.4. Three rows plus 70 for the
        // title gives 893.2.
        double height = total * rowCount + heightUnit * 7;
        CommonUtils.getInstance().setViewSize(binding.homeListView, (float) height, 0);
    }

    private void addCategoryRow(List<HomeRM> list, final HomeRM category) {
        // Created for each category and appended to headerLayout, which the type 4 step of
        // loadHomeData empties beforehand.
        HomeListView listView = new HomeListView(getContext());
        listView.setTitle(category.getTitle());
        listView.setAdapter(list, this);
        // The "more" link opens CourseActivity with this category's id and title, captured through
        // the final parameter.
        listView.showMoreLayout(new HomeListView.MoreClick() {
            @Override
            public void moreClick() {
                Bundle bundle = new Bundle();
                bundle.putString("ca_id", String.valueOf(category.getCategoryId()));
                bundle.putString("ca_name", String.valueOf(category.getTitle()));
                startActivity(CourseActivity.class, bundle);
            }
        });
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        int count = list.size();
        int rowCount = count / 2 + count % 2;
        float total = heightUnit * 14 + 33.6f * widthUnit;
        // Adds 7 units above and 7 below the rows. An empty list gives 0 rows, so only 14 * heightUnit
        // remains for the title.
        float h = 7 * heightUnit + total * rowCount + 7 * heightUnit;
        // The height is set in the layout params before addView and again through setViewSize
        // afterwards, both from h.
        params.height = (int) h;
        listView.setLayoutParams(params);
        binding.headerLayout.addView(listView);
        CommonUtils.getInstance().setViewSize(listView, h, 0);
    }

    @Override
    public void itemClick(int coId) {
        // Shared by the hot list and every category list, since each was given this fragment as
        // its click listener.
        Bundle bundle = new Bundle();
        bundle.putInt("co_id", coId);
        startActivity(CourseDetailActivity.class, bundle);
    }

    @Override
    public void onClick(View v) {
        // Only these two ids are handled; any other view id does nothing.
        switch (v.getId()) {
            case R.id.home_hd_1: {
                claimNoviceGift();
                break;
            }
            case R.id.home_hd_2: {
                Bundle bundle = new Bundle();
                bundle.putString("ca_id", String.valueOf(0));
                // Opens the full course list with ca_id "0", lx_id 1 and source 2.
                bundle.putString("ca_name", String.valueOf("全部课程"));
                bundle.putInt("lx_id", 1);
                bundle.putInt("source", 2);
                startActivity(CourseActivity.class, bundle);
                break;
            }
        }
    }

    private void claimNoviceGift() {
        Observable.create(new ObservableOnSubscribe<Integer>() {
            @Override
            public void subscribe(ObservableEmitter<Integer> emitter) {
                // Looks up the current user by ScreenAdapter's userId on an io thread.
                UserEntity user = AppDatabase.getInstance(getContext()).userDao().
                        getUser(ScreenAdapter.getInstance().userId);
                boolean claimed;
                if (user != null) {
                    // With a user row, a positive novice_gift_id means the gift was claimed;
                    // without a row, the stored flag decides.
                    claimed = user.getNovice_gift_id() > 0;
                } else {
                    claimed = me.goldze.mvvmhabit.utils.SPUtils.getInstance().getBoolean("hx.online.home.lqdlb");
                }
                if (claimed) {
                    emitter.onNext(1);
                } else {
                    emitter.onNext(2);
                }
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Integer>() {
            @Override
            public void accept(Integer result) throws Exception {
                // A result of 1 (claimed) only shows a toast; 2 posts the gift event on RxBus for
                // its subscribers.
                if (result == 1) {
                    ToastUtils.showLong("你已领取新人福利");
                } else {
                    me.goldze.mvvmhabit.bus.RxBus.getDefault().post(new RxBusEntity("com.zalnora.online.rxbus.open.gifts"));
                }
            }
        });
    }

    @Override
    public void onScroll(int scrollY) {
        // Fade distance: for example a status bar of 60 with heightUnit 10 gives 120.
        int ds = (int) (heightUnit * 6 + statusBarHeight);
        // At 5 px or less the bar is transparent. Between 5 and ds the alpha rises linearly, so
        // scrollY 60 with ds 120 gives 127. From ds on, the bar takes app_color.
        if (scrollY > 5 && scrollY < ds) {
            float alpha = ((float) scrollY / (float) ds) * 255;
            binding.infoLayout.setBackgroundColor(Color.argb((int) (alpha), 31, 162, 140));
        } else if (scrollY >= ds) {
            binding.infoLayout.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.app_color));
        } else {
            binding.infoLayout.setBackgroundColor(Color.TRANSPARENT);
        }
    }

    @Override
    public void sxClick() {
        viewModel.loadHotCourses(getContext());
    }

    @Override
    public void onClose(int type) {
        // Every close dismisses the dialog; only type 2 also posts the gift event, the same one
        // claimNoviceGift posts when nothing has been claimed.
        homeDialog.dismiss();
        if (type == 2) {
            me.goldze.mvvmhabit.bus.RxBus.getDefault().post(new RxBusEntity("com.zalnora.online.rxbus.open.gifts"));
        }
    }

    @Override
    public void onDestroy() {
        // homeDialog is only created in setupLayout, so it can still be null here. It is dismissed
        // before ImmersionBar is released and before super.onDestroy.
        if (homeDialog != null) {
            homeDialog.dismiss();
        }
        ImmersionBar.with(this).destroy();
        super.onDestroy();
    }
}
