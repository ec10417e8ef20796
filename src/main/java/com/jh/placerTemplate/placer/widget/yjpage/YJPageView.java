/*
 * Builds a vertical LinearLayout from a Scroll widget: the layout takes the Scroll's margins and
 * padding, then hosts one horizontal RecyclerView filled by QGPYJPageAdapter. The Grid children of
 * the Scroll are flattened into a single widget list. The first element, which must be a Grid,
 * sets the list's margins, padding, background and column count. While the list scrolls, a
 * ProgressBarChangeEvent carrying a 0-to-1 rate is posted through EventControler. Only the
 * constructor that takes a Widget builds any content.
 */
package com.jh.placerTemplate.placer.widget.yjpage;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.jh.common.app.util.CommonUtils;
import com.jh.eventControler.EventControler;
import com.jh.placerTemplate.analytical.layout.model.Grid;
import com.jh.placerTemplate.analytical.layout.model.Scroll;
import com.jh.placerTemplate.analytical.layout.model.Widget;
import com.jh.placerTemplate.placer.INotifyData;
import com.jh.placerTemplate.placer.widget.pointsIdentifierView.ProgressBarChangeEvent;
import com.jh.placerTemplate.util.PlacerUtils;

import java.util.ArrayList;
import java.util.List;

public class YJPageView extends LinearLayout implements INotifyData {

	/**
	 * The screen width in pixels, read once when the view is built; each column's width is derived
	 * from it.
	 */
	private int screenWidth;

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
	}

	protected Context context;
	protected Scroll container;

	public YJPageView(Context context, Widget widget) {
		super(context);
		this.context = context;
		// The widget must be a Scroll, or this cast throws ClassCastException.
		container = (Scroll) widget;
		screenWidth = CommonUtils.getScreenPix(context).widthPixels;
		init();
	}

	/**
	 * This constructor and the other plain view constructors leave context and container null and
	 * never call init.
	 */
	public YJPageView(Context context) {
		super(context);
	}

	public YJPageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	protected void init() {
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		layoutParams.setMargins(container.marginLeft, container.marginTop,
				container.marginRight, container.marginBottom);

		this.setPadding(container.paddingLeft, container.paddingTop,
				container.paddingRight, container.paddingBottom);
		this.setLayoutParams(layoutParams);
		this.setOrientation(VERTICAL);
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
					// The layout Grid is taken only from index 0. A Grid at a later index adds its
					// children but never sets sizing.
					if (i == 0) {
						recyclerViewWidget = w;
					}
					if (w.elements != null && w.elements.size() > 0) {
						if (itemWidget == null) {
							// The first child of the first non-empty Grid provides the proportion
							// that gives itemHeight.
							itemWidget = w.elements.get(0);
						}
						// The children of every Grid are joined in order, including any without an
						// id.
						childView.addAll(w.elements);
					}
				}
			}
		}
		// If no layout Grid or child widget was found, the view stays empty and nothing is added.
		if (recyclerViewWidget != null && childView.size() > 0 && itemWidget != null) {
			// colums must be non-zero. With a 1080px screen, padding of 10+10 and margins of
			// 20+20, the result is (1080-60)/4 = 255 for four columns; integer division drops any
			// remainder.
			int itemWidth = (screenWidth - (recyclerViewWidget.paddingLeft + recyclerViewWidget.paddingRight
					+ recyclerViewWidget.marginLeft + recyclerViewWidget.marginRight))/ recyclerViewWidget.colums;
			// A proportion of 1.5 turns 255 into 382. Zero or a negative value gives a square
			// item.
			int itemHeight = (int) (itemWidth * (itemWidget.proportion > 0 ? itemWidget.proportion : 1));

			RecyclerView recyclerView = new RecyclerView(context);
			LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.WRAP_CONTENT);
			layoutParams.setMargins(recyclerViewWidget.marginLeft, recyclerViewWidget.marginTop,
					recyclerViewWidget.marginRight, recyclerViewWidget.marginBottom);

			recyclerView.setPadding(recyclerViewWidget.paddingLeft, recyclerViewWidget.paddingTop,
					recyclerViewWidget.paddingRight, recyclerViewWidget.paddingBottom);
			// A positive id means the named resource was found. The drawable goes on this whole
			// view, not on the RecyclerView.
			int bk = PlacerUtils.getResource(recyclerViewWidget.backgroundImage);
			if (bk > 0) {
				Resources resources = getResources();
				Drawable drawable = resources.getDrawable(bk);
				this.setBackground(drawable);
			}
			recyclerView.setLayoutParams(layoutParams);
			LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
			linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
			recyclerView.setLayoutManager(linearLayoutManager);
			recyclerView.setItemAnimator(new DefaultItemAnimator());
			recyclerView.setAdapter(new QGPYJPageAdapter(context, recyclerViewWidget, childView, itemWidth, itemHeight));

			recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
				@Override
				public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
					super.onScrolled(recyclerView, dx, dy);
					int offset = recyclerView.computeHorizontalScrollOffset();
					int extent = recyclerView.computeHorizontalScrollExtent();
					int range = recyclerView.computeHorizontalScrollRange();
					// Gives a fraction from 0 at the start to 1 at the end. When the content fits
					// on screen, range equals extent, and the rate is 0.
					float pb_offset = range > extent ? offset * 1.0f / (range - extent) : 0;

					ProgressBarChangeEvent event = new ProgressBarChangeEvent();
					event.showProgressRate = pb_offset;
					// An event is posted on every scroll callback, so subscribers get each step of
					// the movement.
					EventControler.getDefault().post(event);

				}
			});
			addView(recyclerView);
		}
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
	}

	public YJPageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	/**
	 * The INotifyData hooks do nothing here, and getWidgetID returns null.
	 */
	@Override
	public void initView$(Widget widget) {

	}

	@Override
	public void notify$() {

	}

	@Override
	public void reNotify$() {

	}

	@Override
	public String getWidgetID() {
		return null;
	}


	public String getPackageName() {
		// This needs the Widget constructor, because it is the only one that sets context.
		return this.context.getPackageName();
	}

}
