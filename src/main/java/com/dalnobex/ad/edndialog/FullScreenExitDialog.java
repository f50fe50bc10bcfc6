/*
 * Builds a full-screen popup showing up to six ads read from preferences, plus yes, more and
 * cancel buttons. initData loads the stored ads, splits them into a top list, a banner list and a
 * normal list, and restores the saved rotation positions. instanceView then fills two top slots,
 * one banner slot and three bottom slots, and saves the advanced positions back. Slots 0 to 5 of
 * the pushModel array hold what each image shows, so onClick can start a download for the tapped
 * one. Yes and cancel report to the optional listener, and each of the three buttons dismisses the
 * popup.
 */
package com.dalnobex.ad.edndialog;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.dalnobex.ad.model.PushModel;
import com.dalnobex.ad.service.AsyncImageLoader;
import com.dalnobex.ad.service.DownloadService;
import com.dalnobex.ad.util.MResource;
import com.dalnobex.ad.util.ManagetUtil;
import com.dalnobex.ad.util.RuiyouPre;

import java.util.ArrayList;
import java.util.List;

/**
 * icon广告
 * pushModelList 数据集合 从偏好设置读取
 * bannerList 焦点图集合
 * TopList 置顶集合
 * normalList 普通集合
 */

public class FullScreenExitDialog extends PopupWindow implements
        View.OnClickListener {
    private View view;
    private View parent;
    private Context context;
    private ImageView top_l_img;
    private TextView top_l_tv;
    private ImageView top_r_img;
    private TextView top_r_tv;
    private ImageView middle_img;
    private ImageView bottom_l_img;
    private TextView bottom_l_tv;
    private ImageView bottom_m_img;
    private TextView bottom_m_tv;
    private ImageView bottom_r_img;
    private TextView bottom_r_tv;
    /**
     * May stay null; onClick checks it before each callback.
     */
    private FullScreenExitOnClickListen fullScreenExitOnClickListen;
    //从偏好设置读取的数据集合
    public List<PushModel> pushModelList;
    //焦点图数据集合
    private List<PushModel> bannerList;
    //置顶数据集合
    private List<PushModel> TopList;
    //非置顶数据集合
    private List<PushModel> normalList;
    //普通的设置 集合的position
    public int listPosition = 0;
    //焦点图position
    public int bannerPosition = 0;
    //偏好设置
    private RuiyouPre ruiyouPre;

    /**
     * Indices match the views: 0 top left, 1 top right, 2 middle banner, 3 bottom left, 4 bottom
     * middle, 5 bottom right; onClick passes the same index to startGooglePlay.
     */
    private PushModel[] pushModel = new PushModel[6];
    //the batch the constructor filled in and saved past; the first show shows it as it is
    private boolean viewFresh;

    public FullScreenExitDialog(Context context, View parent) {
        super(context);
        this.context = context;
        this.parent = parent;
        // 初始化view
        view = LayoutInflater.from(context).inflate(
                MResource.getIdByName(context, "layout", "exitdialog"),
                null);
        // 设置对应的确定、更多应用、取消
        view.findViewById(
                MResource.getIdByName(context, "id", "yes"))
                .setOnClickListener(this);
        view.findViewById(
                MResource.getIdByName(context, "id", "more"))
                .setOnClickListener(this);
        view.findViewById(
                MResource.getIdByName(context, "id", "cancel"))
                .setOnClickListener(this);


        //获取顶部左部分的对应控件
        top_l_img = (ImageView)
                view.findViewById(MResource.getIdByName(context,
                        "id", "top_l_img"));
        top_l_img.setOnClickListener(this);
        top_l_tv = (TextView)
                view.findViewById(MResource.getIdByName(context,
                        "id", "top_l_tv"));
        //获取顶部右部分的对应控件
        top_r_img = (ImageView)
                view.findViewById(MResource.getIdByName(context,
                        "id", "top_r_img"));
        top_r_img.setOnClickListener(this);
        top_r_tv = (TextView)
                view.findViewById(MResource.getIdByName(context,
                        "id", "top_r_tv"));

        //获取中间部分控件，控件其实是个imageview，显示焦点图图片
        middle_img = (ImageView)
                view.findViewById(MResource.getIdByName(context,
                        "id", "middle_img"));
        middle_img.setOnClickListener(this);
        //底部部分的相关控件 左
        bottom_l_img = (ImageView)
                view.findViewById(MResource.getIdByName(context,
                        "id", "bottom_l_img"));
        bottom_l_img.setOnClickListener(this);
        bottom_l_tv = (TextView)
                view.findViewById(MResource.getIdByName(context,
                        "id", "bottom_l_tv"));
        // 中
        bottom_m_img = (ImageView)
                view.findViewById(MResource.getIdByName(context,
                        "id", "bottom_m_img"));
        bottom_m_img.setOnClickListener(this);
        bottom_m_tv = (TextView)
                view.findViewById(MResource.getIdByName(context,
                        "id", "bottom_m_tv"));
        // 右
        bottom_r_img = (ImageView)
                view.findViewById(MResource.getIdByName(context,
                        "id", "bottom_r_img"));
        bottom_r_img.setOnClickListener(this);
        bottom_r_tv = (TextView)
                view.findViewById(MResource.getIdByName(context,
                        "id", "bottom_r_tv"));

        // 设置弹出view的view
        setContentView(view);
        // initData must run before instanceView, because instanceView reads the lists and
        // positions that initData sets.
        this.initData();
        if (pushModelList.size() > 0) {
            this.instanceView();
            viewFresh = true;
        }
    }

    /**
     * normalList and bannerList start empty so later size() calls work when preferences hold no
     * ads; getNormalList then rebuilds bannerList and TopList from the stored ads.
     */
    private void initData() {
        ruiyouPre = RuiyouPre.getInstance(context);
        pushModelList = new ArrayList<PushModel>();
        normalList = new ArrayList<PushModel>();
        bannerList = new ArrayList<PushModel>();
        pushModelList = ruiyouPre.getPushModelList();
        if (pushModelList != null && pushModelList.size() > 0) {
            //普通集合
            normalList = getNormalList(pushModelList);
            //普通设置的position，下一个显示的是第几个
            listPosition = ruiyouPre.getExitFullPosition();
            // A stored position past the end goes back to 0; with an empty normal list size()-1 is
            // -1, so any stored position becomes 0.
            if (listPosition > normalList.size() - 1) {
                listPosition = 0;
            }

            //焦点图的position
            bannerPosition = ruiyouPre.getBannerPosition();
            // bannerList was just refilled by getNormalList, so this compares against the current
            // banner count.
            if (bannerPosition > bannerList.size() - 1) {
                bannerPosition = 0;
            }
        }


    }

    /**
     * Each slot not covered by TopList takes the next normal ad and advances listPosition with
     * wrap-around. Example with one top ad, four normal ads and listPosition 2: top left gets
     * top[0], top right normal[2], bottom left normal[3] (position wraps to 0), bottom middle
     * normal[0], bottom right normal[1], and position 2 is saved.
     */
    private void instanceView() {
        pushModel[0] = getPushModel(1);
        //顶部左部内容显示的是置顶第一个数据
        if (pushModel[0] != null) {
            Log.v("", "GBLurl" + pushModel[0].getWallpaperIconURL());
            setImg(top_l_img, pushModel[0].getWallpaperIconURL());
            top_l_tv.setText(pushModel[0].getWallpaperName());
        }
        pushModel[1] = getPushModel(2);
        //顶部右部内容显示的是置顶第二个数据
        if (pushModel[1] != null) {
            setImg(top_r_img, pushModel[1].getWallpaperIconURL());
            top_r_tv.setText(pushModel[1].getWallpaperName());
        }

        //焦点图展示
        pushModel[2] = getBannerPushModel();
        if (pushModel[2] != null) {
            // A banner without a picture hides the middle image; setImg then does nothing because
            // the URL is empty.
            if (pushModel[2].getWallpaperBannerPic() == null) {
                middle_img.setVisibility(View.GONE);
            }
            setImg(middle_img, pushModel[2].getWallpaperBannerPic());
        }
        //底部左边
        pushModel[3] = getPushModel(3);
        if (pushModel[3] != null) {
            setImg(bottom_l_img, pushModel[3].getWallpaperIconURL());
            bottom_l_tv.setText(pushModel[3].getWallpaperName());
        }
        //底部中间
        pushModel[4] = getPushModel(4);
        if (pushModel[4] != null) {
            setImg(bottom_m_img, pushModel[4].getWallpaperIconURL());
            bottom_m_tv.setText(pushModel[4].getWallpaperName());
        }
        //底部右边
        pushModel[5] = getPushModel(5);
        if (pushModel[5] != null) {
            setImg(bottom_r_img, pushModel[5].getWallpaperIconURL());
            bottom_r_tv.setText(pushModel[5].getWallpaperName());
        }
        //保存下次出现的position
        ruiyouPre.saveExitFullPosition(listPosition);
        ruiyouPre.saveBannerPositon(bannerPosition);

    }

    //置顶数据 和 非置顶数据
    private List<PushModel> getNormalList(List<PushModel> arr) {
        // Works on a copy so removeAll below leaves the caller's list untouched.
        List<PushModel> ll = new ArrayList<PushModel>();
        ll.addAll(arr);
        TopList = new ArrayList<PushModel>();
        bannerList = new ArrayList<PushModel>();
        // An ad can land in both TopList and bannerList; only top ads are removed from the
        // returned list, so a banner ad that is not top also stays in the normal rotation.
        for (int i = 0; i < ll.size(); i++) {
            if (ll.get(i).isTop()) {
                TopList.add(ll.get(i));
            }
            if (!TextUtils.isEmpty(ll.get(i).getWallpaperBannerPic())) {
                bannerList.add(ll.get(i));
            }
        }

        //普通集合=所有广告集合去掉置顶集合
        ll.removeAll(TopList);
        return ll;
    }


    /**
     * postion is 1-based: slot n takes TopList entry n-1 when it exists, otherwise the next normal
     * ad. A freshly constructed PushModel is returned when neither list supplies one.
     */
    private PushModel getPushModel(int postion) {
        PushModel pushModel = new PushModel();
        //如果置顶集合满足则显示
        if (TopList.size() > postion - 1) {
            pushModel = TopList.get(postion - 1);
        }
        //否则走else ： 满足非置顶集合
        else {
            if (normalList != null) {
                if (listPosition < normalList.size()) {
                    pushModel = normalList.get(listPosition);
                    listPosition++;
                    // Wraps to the start; with three normal ads, taking index 2 moves the position
                    // to 3, which resets to 0.
                    if (listPosition > normalList.size() - 1) {
                        listPosition = 0;
                    }
                }
            }
        }
        return pushModel;
    }

    /**
     * Same wrap-around rotation as getPushModel, over bannerList and bannerPosition; with two
     * banners, position 1 yields banner[1] and resets to 0.
     */
    private PushModel getBannerPushModel() {
        PushModel pushModel = new PushModel();
        if (bannerPosition < bannerList.size()) {
            pushModel = bannerList.get(bannerPosition);
            bannerPosition++;
            if (bannerPosition > bannerList.size() - 1) {
                bannerPosition = 0;
            }
        }
        return pushModel;

    }

    /**
     * Returns false only when there is no ad data; otherwise returns true, also when the popup is
     * already showing and nothing is done.
     */
    public boolean showFullExitAd() {


        // 如果当前未显示的话，则显示
        if (!this.isShowing()) {
            if(pushModelList == null || pushModelList.size() == 0) {
                System.out.println("hel:pushModelList is empty.");
                return false;
            }

            // listPosition is reread from preferences so the rotation continues from the last
            // saved value.
            listPosition = ruiyouPre.getExitFullPosition();
            //循环过去的标志位
            if (listPosition > normalList.size() - 1) {
                listPosition = 0;
            }

            // Refills only when the constructor's fill was already used by an earlier show;
            // clearing viewFresh makes every later show rotate the ads.
            if (pushModelList.size() > 0 && !viewFresh) {
                //给控件设置图片
                this.instanceView();
            }
            viewFresh = false;
            // 设置高，宽
            this.setHeight(ManagetUtil.getDisplayHeight(context));

            // Sized to the full display and placed at the parent's top-left corner.
            this.setWidth(ManagetUtil.getDisplayWidth(context));

            // 显示对应位置
            this.showAtLocation(parent, Gravity.NO_GRAVITY, 0, 0);

        }
        return true;
    }


    /**
     * A drawable returned at once is applied directly; otherwise the loading drawable is shown and
     * the callback sets the image whenever the loader delivers it. An empty URL leaves the view
     * unchanged.
     */
    private void setImg(final View view, String picUrl) {
        if (!TextUtils.isEmpty(picUrl)) {

            Drawable cachedImage = AsyncImageLoader.getImgInstance(context).loadDrawable(picUrl, new AsyncImageLoader.ImageCallback() {
                @Override
                public void imageLoaded(Drawable imageDrawable, String imageUrl) {
                    if (imageDrawable != null && view != null) {
                        view.setBackgroundDrawable(imageDrawable);
                    }
                }
            });

            // 已经拿到图片则直接显示，否则先显示加载图
            if (cachedImage != null) {
                view.setBackgroundDrawable(cachedImage);

            } else {
                view.setBackgroundResource(MResource.getIdByName(context,
                        "drawable", "loading"));
            }

        }
    }

    private void startGooglePlay(int intdex) {
        if (!TextUtils.isEmpty(pushModel[intdex].getWallpaperDownloadURL()) && pushModel[intdex].getWallpaperDownloadURL().toLowerCase().contains("market://")) {
            DownloadService.downGooglePlayFile(context, pushModel[intdex].getWallpaperDownloadURL());
        } else if (!TextUtils.isEmpty(pushModel[intdex].getWallpaperServerDownloadURL())) {
            DownloadService.downNewFile(intdex, pushModel[intdex]);
        }

    }

    public void setFullScreenExitOnClickListen(
            FullScreenExitOnClickListen fullScreenExitOnClickListen) {
        this.fullScreenExitOnClickListen = fullScreenExitOnClickListen;
    }


    @Override
    public void onClick(View v) {
        // Ids are resolved by name through MResource on each comparison.
        if (v.getId() == MResource.getIdByName(context, "id", "top_l_img")) {
            //顶部左边调用googlePlay
            this.startGooglePlay(0);
        } else if (v.getId() == MResource
                .getIdByName(context, "id", "top_r_img")) {

            this.startGooglePlay(1);
        } else if (v.getId() == MResource.getIdByName(context, "id",
                "middle_img")) {

            // The banner slot only starts a download when banners exist.
            if (bannerList != null && bannerList.size() > 0) {
                this.startGooglePlay(2);
            }
        } else if (v.getId() == MResource.getIdByName(context, "id",
                "bottom_l_img")) {

            this.startGooglePlay(3);
        } else if (v.getId() == MResource.getIdByName(context, "id",
                "bottom_m_img")) {

            this.startGooglePlay(4);
        } else if (v.getId() == MResource.getIdByName(context, "id",
                "bottom_r_img")) {

            this.startGooglePlay(5);
        } else if (v.getId() == MResource.getIdByName(context, "id",
                "yes")) {
            //确定 调用回调方法
            if (fullScreenExitOnClickListen != null) {
                fullScreenExitOnClickListen.exitFull();
            }
            // 退出对话框
            dismiss();
        } else if (v.getId() == MResource.getIdByName(context, "id",
                "more")) {
            //界面间跳转
            context.startActivity(new Intent(context, AdListActivity.class));
            // 退出对话框
            dismiss();
        } else if (v.getId() == MResource.getIdByName(context, "id",
                "cancel")) {

            //取消 调用回调方法
            if (fullScreenExitOnClickListen != null) {
                fullScreenExitOnClickListen.dismissFull();
            }
            // 退出对话框
            dismiss();
        }

    }

    /**
     * Lets the host react to the buttons: exitFull after yes, dismissFull after cancel, each
     * called before the popup is dismissed.
     */
    public interface FullScreenExitOnClickListen {
        public void exitFull();

        public void dismissFull();
    }

}
