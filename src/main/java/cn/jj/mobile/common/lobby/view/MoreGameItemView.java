/*
 * Tile for one entry of the more-games list. It copies the entry's fields out of a
 * MoreGameDataItem, shows one image panel sized 184 by 390 through the base layout helpers, and
 * reacts to taps on that panel. A tap splits the boot parameter at '#' and checks whether the
 * named package is installed. If it is, the tap launches the named activity of that package; if
 * not, it starts a download of the jump URL. MoreGameView reads the image prefix and image name
 * through the getters to load the tile picture.
 */
package cn.jj.mobile.common.lobby.view;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import cn.jj.mobile.common.component.base.JJFullScreenView;
import cn.jj.mobile.common.controller.MainController;
import cn.jj.mobile.common.lobby.controller.MoreGameViewController;
import cn.jj.mobile.games.util.JJUtil;
import cn.jj.service.data.db.MoreGameDataItem;
import cn.jj.service.log.Logger;

import com.mivinix.www.ddz.R;

import java.util.Iterator;
import java.util.List;

public class MoreGameItemView extends JJFullScreenView {
	private static final String TAG = "MoreGameItemView";
	private String jumpUrl = null;
	private String jumpName = null;
	private int order = 0;
	private int id = 0;
	private int state = -1;
	private String imageUrl = null;
	private String bootParam = null;
	private String uptime = null;
	private String imagePreUrl = null ;
	private Context m_Context = null;
	
	public MoreGameItemView(Context context,
			MoreGameViewController controller, MoreGameDataItem data) {
		super(context);
		m_Context = context;

		LayoutInflater inflater = (LayoutInflater) getContext()
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		inflater.inflate(R.layout.more_game_item, this);
		setLayout();
		setupListener();

		// With null data every field keeps its default: null strings, order and id 0, and state
		// -1.
		if (data != null) {
			this.jumpUrl = data.jumpUrl;
			this.jumpName = data.jumpName;
			this.order = data.order;
			this.id = data.id;
			this.state = data.state;
			this.imageUrl = data.imageUrl;
			this.bootParam = data.bootparam;
			this.uptime = data.uptime;
			this.imagePreUrl = data.imgpre;
		}
		if (imagePreUrl != null && imageUrl != null) {
			Logger.log(TAG, "MoreGameItemView imagePreUrl is "
					+ imagePreUrl);
			Logger.log(TAG, "MoreGameItemView imageUrl is "
					+ imageUrl);
		}
	}

	private void setLayout() {
		setLayoutWidth(R.id.more_game_item, 184);
		setLayoutHeight(R.id.more_game_item, 390);
	}

	private void setupListener() {
		ImageView panel = (ImageView) findViewById(R.id.more_game_item);
		if (panel != null) {
			panel.setOnClickListener(this);
		}
	}

	public String getBootParam() {
		return this.bootParam;
	}

	@Override
	public int getId() {
		return this.id;
	}

	public ImageView getImage() {
		return (ImageView) findViewById(R.id.more_game_item);
	}
	
	public String getImagePreUrl() {
		return this.imagePreUrl ;
	}

	public String getImageUrl() {
		return this.imageUrl;
	}

	public String getJumpName() {
		return this.jumpName;
	}

	public String getJumpUrl() {
		return this.jumpUrl;
	}

	public int getOrder() {
		return this.order;
	}

	public int getState() {
		return this.state;
	}

	public String getUptime() {
		return this.uptime;
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		int id = v.getId();
		if (id == R.id.more_game_item) {
			// bootParam: "packageName#activityClassName"
			String result = bootParam;
			// For example "a.b#a.b.Main" gives package "a.b" and class "a.b.Main". With no '#' the
			// array has one element, so an installed package is found but nothing is launched.
			String[] resultArray = result.split("#");
			String packageName = resultArray[0];
			boolean isFound = false;
			PackageManager pm = m_Context.getPackageManager();
			// Walks the installed packages and stops at the first whose name equals the package
			// part.
			List<PackageInfo> packageList = pm.getInstalledPackages(PackageManager.GET_SERVICES);
			for (Iterator<PackageInfo> it = packageList.iterator();it.hasNext();) {
				PackageInfo info =(PackageInfo) it.next();
				if (packageName != null && packageName.equals(info.packageName)) {
					isFound = true;
					break;
			    }
			}
	
			if (isFound) {
				if (resultArray.length > 1) {
					String className = resultArray[1];
					if (className == null || "".equals(className))
						return;
					Intent intent = new Intent();
					intent.setComponent(new ComponentName(packageName, className));
					// NEW_TASK lets the other application's activity start in its own task.
					intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					try {
						MainController.getInstance().getActivity().startActivity(intent);
					} catch (Exception e) {
						e.printStackTrace();
						Logger.error(TAG, "msg=" + e.getMessage());
						// A failed launch is logged, and the user sees a prompt saying the game
						// could not be started and asking them to contact customer service.
						JJUtil.prompt(getContext(),
						"启动游戏失败，请联系客服!");
					}
				}
			} else {
				// Only a non-empty jump URL starts a download; otherwise a tap on a missing
				// package does nothing.
				if (!"".equals(this.jumpUrl) && this.jumpUrl != null)
					JJUtil.download(this.jumpUrl);
			}
		}
	}

	public void setBootParam(String bootParam) {
		this.bootParam = bootParam;
	}

	@Override
	public void setId(int id) {
		this.id = id;
	}
	
	public void setImagePreUrl(String imagepre) {
		this.imagePreUrl = imagepre ;
	}

	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}

	public void setJumpName(String jumpName) {
		this.jumpName = jumpName;
	}

	public void setJumpUrl(String jumpUrl) {
		this.jumpUrl = jumpUrl;
	}

	public void setOrder(int order) {
		this.order = order;
	}

	public void setState(int state) {
		this.state = state;
	}

	public void setUptime(String uptime) {
		this.uptime = uptime;
	}
}
