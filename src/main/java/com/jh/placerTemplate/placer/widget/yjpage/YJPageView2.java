/*
 * Shows a row of menu entries in a RecyclerView and an indicator image, both inflated from a
 * layout. The rows come from the child widgets of a Scroll's Grids, and only children with a
 * non-empty id are kept. As the list scrolls, the indicator slides by up to 30dp in step with the
 * scroll position. initView$ can swap in a new Scroll and rebuild the adapter, while the layout
 * and the scroll listener are set up once in init.
 */
package com.jh.placerTemplate.placer.widget.yjpage;

import android.content.Context;
import android.graphics.Canvas;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.jh.common.app.util.CommonUtils;
import com.jh.placerTemplate.analytical.layout.model.Grid;
import com.jh.placerTemplate.analytical.layout.model.Scroll;
import com.jh.placerTemplate.analytical.layout.model.Widget;
import com.jh.placerTemplate.placer.INotifyData;
import com.pelmedor.commonlib.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 一街市场的滑动区
 */
public class YJPageView2 extends LinearLayout implements INotifyData {

	private int screenWidth;
	/**
	 * The greatest shift of the indicator in pixels, which is 30dp converted for the screen
	 * density.
	 */
	private int scrollDistance;
	private RecyclerView recyclerView;
	private ImageView progressIv;

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
	}

	protected Context context;
	protected Scroll container;

	public YJPageView2(Context context, Widget widget) {
		super(context);
		this.context = context;
		this.container = (Scroll) widget;
		this.screenWidth = CommonUtils.getScreenPix(context).widthPixels;
		this.scrollDistance = CommonUtils.dp2px(context, 30);
		init();
	}

	public YJPageView2(Context context) {
		super(context);
	}

	public YJPageView2(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	protected void init() {
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		this.setLayoutParams(layoutParams);
		
		// With attachToRoot set to true, the inflated views become children of this view, and the
		// returned view is this view.
		View view = LayoutInflater.from(context).inflate(R.layout.yijie_sortarea_view, this, true);
		recyclerView = (RecyclerView) view.findViewById(R.id.recyclerview);
		progressIv = (ImageView) view.findViewById(R.id.pragerss_iv);
		LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
		linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
		recyclerView.setLayoutManager(linearLayoutManager);
		recyclerView.setItemAnimator(new DefaultItemAnimator());
		recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
			@Override
			public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
				super.onScrolled(recyclerView, dx, dy);
				int offset = recyclerView.computeHorizontalScrollOffset();
				int extent = recyclerView.computeHorizontalScrollExtent();
				int range = recyclerView.computeHorizontalScrollRange();
				// With offset 300, range 1500 and extent 900, the rate is 300/600 = 0.5, so the
				// indicator shifts by half of scrollDistance.
				float pb_offset = offset * 1.0f / (range - extent);
				// move the progress indicator in proportion to the scroll position
				int transX = (int) (scrollDistance * pb_offset);
				progressIv.setTranslationX(transX);
			}
		});
		// The listener is attached before any adapter exists, so it keeps working when initView$
		// swaps in a new adapter.
		initElements();
	}

	protected void initElements() {

		Grid recyclerViewWidget = null;
		List<Widget> childView = new ArrayList<>();
		Widget itemWidget = null;
		if (container.elements != null) {
			int size = container.elements.size();
			for (int i = 0; i < size; i++) {
				Object obj = container.elements.get(i);
				if (obj instanceof Grid) {
					Grid w = (Grid) obj;
					// As in YJPageView, only a Grid at index 0 sets the column count.
					if (i == 0) {
						recyclerViewWidget = w;
					}
					if (w.elements != null && w.elements.size() > 0) {
						if (itemWidget == null) {
							itemWidget = w.elements.get(0);
						}
						for (Widget widget : w.elements) {
							// A widget with an empty id is dropped, so it takes no slot in the
							// list.
							if (!TextUtils.isEmpty(widget.id)) {
								childView.add(widget);
							}
						}
					}
				}
			}
		}
		if (recyclerViewWidget != null && childView.size() > 0 && itemWidget != null) {
			// 9dp on each side plus 10dp are taken off first. At density 3 on a 1080px screen,
			// that is 1080-84 = 996, giving 332 per column for three columns; colums must be
			// non-zero.
			int itemWidth = (screenWidth - CommonUtils.dp2px(context, 9) * 2 - CommonUtils.dp2px(context, 10)) / recyclerViewWidget.colums;
			// Each call sets a new adapter. If no Grid or child is found, any earlier adapter
			// stays in place.
			recyclerView.setAdapter(new QGPYJPageAdapter(context, childView,itemWidth));
		}
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
	}

	public YJPageView2(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	public void initView$(Widget widget) {
		// The new widget must be a Scroll. It replaces the old one before the list is rebuilt.
		this.container = (Scroll) widget;
		initElements();
	}

	@Override
	public void notify$() {

	}

	@Override
	public void reNotify$() {

	}

	@Override
	public String getWidgetID() {
		// This returns the id of the current Scroll and needs container to be set, which the
		// Widget constructor or initView$ does.
		return container.id;
	}


	public String getPackageName() {
		return this.context.getPackageName();
	}

}
