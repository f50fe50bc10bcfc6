/*
 * Picks one stored house ad that has a banner picture, shows the picture and opens the ad on a
 * tap. Nothing shows until initData is called, and each call advances a saved counter, so
 * successive calls rotate through the banner ads. The picture comes from AsyncImageLoader's cache
 * at once, or later through its callback.
 */
package com.dalnobex.ad.edndialog;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import com.dalnobex.ad.model.PushModel;
import com.dalnobex.ad.service.AsyncImageLoader;
import com.dalnobex.ad.service.DownloadService;
import com.dalnobex.ad.util.RuiyouPre;

import java.util.ArrayList;
import java.util.List;

/**
 * The house-ad banner: shows the next stored house ad that has a banner picture and opens it
 * when tapped. It draws nothing until it has one.
 */
public class BannerView extends ImageView {
	/**
	 * Stays null until initData finds a banner ad; the image callback and the click listener both
	 * read it.
	 */
	private PushModel model;

	public BannerView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setAdjustViewBounds(true);
	}

	public void initData() {
		RuiyouPre ruiyouPre = RuiyouPre.getInstance(getContext());
		List<PushModel> banners = new ArrayList<PushModel>();
		for (PushModel m : ruiyouPre.getPushModelList()) {
			if (!TextUtils.isEmpty(m.getWallpaperBannerPic())) {
				banners.add(m);
			}
		}
		if (banners.isEmpty()) {
			return;
		}
		// Taking the saved counter modulo the count keeps the index valid when the list shrinks:
		// with 3 banner ads and a stored 7, position is 1 and 2 is saved for next time.
		int position = ruiyouPre.getInt("bannerViewPosition", 0) % banners.size();
		ruiyouPre.saveInt("bannerViewPosition", position + 1);
		model = banners.get(position);
		Drawable cached = AsyncImageLoader.getImgInstance(getContext()).loadDrawable(
				model.getWallpaperBannerPic(), new AsyncImageLoader.ImageCallback() {
					public void imageLoaded(Drawable imageDrawable, String imageUrl) {
						// A later initData call may have changed model, so a late answer for an
						// older URL is dropped.
						if (imageDrawable != null && model.getWallpaperBannerPic().equals(imageUrl)) {
							setImageDrawable(imageDrawable);
						}
					}
				});
		if (cached != null) {
			setImageDrawable(cached);
		}
		setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				DownloadService.open(getContext(), model);
			}
		});
	}
}
