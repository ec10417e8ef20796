/*
 * Shows a flat list of menu widgets in a horizontal RecyclerView, two entries stacked in each
 * column. Each entry's id is looked up in the main menu map that MenuControllerImpl holds, and the
 * entry's name, icon and click action are bound to one slot of the column. Icons come from a
 * bundled asset when the item is not marked as updated, and otherwise load from the remote part of
 * the icon url. The item count is half the list rounded up, so the last column of an odd list has
 * an empty second slot.
 */
package com.jh.placerTemplate.placer.widget.yjpage;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jh.common.app.application.AppSystem;
import com.jh.common.image.ImageLoader;
import com.jh.menu.view.linear.MoreMenuView;
import com.jh.placerTemplate.analytical.layout.model.Grid;
import com.jh.placerTemplate.analytical.layout.model.Widget;
import com.jh.placerTemplate.analytical.menu.MenuControllerImpl;
import com.jh.templateinterface.menu.clickbinder.JHMenuItem;
import com.jh.templateinterface.menu.clickbinder.MenuBinder;
import com.pelmedor.commonlib.R;

import java.util.HashMap;
import java.util.List;

public class QGPYJPageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context mContext;
    /**
     * Kept by reference from the caller, not copied, and read in pairs by position.
     */
    protected List<Widget> elements_cache;
    /**
     * Pixel width that every column's root layout gets in MenuViewHolder.
     */
    private int itemWidth;

    public QGPYJPageAdapter(Context context, Grid recyclerViewWidget, List<Widget> childView, int itemWidth, int itemHeight) {
        this(context, childView, itemWidth);
    }
    public QGPYJPageAdapter(Context context, List<Widget> childView, int itemWidth) {
        mContext = context;
        elements_cache = childView;
        this.itemWidth = itemWidth;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The view is inflated with no parent, so the layout's own root params are lost;
        // MenuViewHolder therefore sets RecyclerView.LayoutParams itself.
        View view = View.inflate(mContext, R.layout.placer_template_recyclerview_item, null);
        return new MenuViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only ever creates MenuViewHolder.
        MenuViewHolder viewHolder = (MenuViewHolder) holder;
        // Without a controller instance nothing is bound, and a recycled holder keeps its earlier
        // content.
        if(MenuControllerImpl.getInstance() != null) {
            // each row shows two menu entries
            int widgetPos = position * 2;
            // Position 3 reads widgets 6 and 7; with seven widgets, index 7 equals the size, so
            // the second slot is hidden.
            int nextPos = widgetPos + 1;
            HashMap<String,JHMenuItem> mainMenu = MenuControllerImpl.getInstance().getMainMenu();
             
            // widgetPos always falls inside the list, because getItemCount rounds up: seven
            // widgets give four columns, and the last one starts at index 6.
            JHMenuItem item = mainMenu.get(elements_cache.get(widgetPos).id);

            // A widget id missing from the main menu hides the first slot, so a recycled item's
            // text, icon and click target are not shown.
            viewHolder.menuFirstTV.setVisibility(item != null ? View.VISIBLE : View.INVISIBLE);
            viewHolder.menuFirstIV.setVisibility(item != null ? View.VISIBLE : View.INVISIBLE);
            if(item != null) {
                viewHolder.menuFirstTV.setText(item.getName());
                loadImage(item,viewHolder.menuFirstIV);
                // Both the text and the icon get the listener, so a tap on either opens the same
                // item.
                MenuBinder.getInstance(mContext).setClickListener(viewHolder.menuFirstTV , item);
                MenuBinder.getInstance(mContext).setClickListener(viewHolder.menuFirstIV , item);
            }
            // Only the last column of an odd-length list fails this test.
            if (nextPos < elements_cache.size()) {
                JHMenuItem nextItem = mainMenu.get(elements_cache.get(nextPos).id);
                if(nextItem != null) {
                    viewHolder.menuSecondTV.setText(nextItem.getName());
                    loadImage(nextItem,viewHolder.menuSecondIV);
                    MenuBinder.getInstance(mContext).setClickListener(viewHolder.menuSecondTV , nextItem);
                    MenuBinder.getInstance(mContext).setClickListener(viewHolder.menuSecondIV , nextItem);
                }
                // Visibility is set on every bind because a recycled holder may have been
                // hidden by an earlier last odd column or missing entry.
                viewHolder.menuSecondTV.setVisibility(nextItem != null ? View.VISIBLE : View.INVISIBLE);
                viewHolder.menuSecondIV.setVisibility(nextItem != null ? View.VISIBLE : View.INVISIBLE);
            } else {
                viewHolder.menuSecondTV.setVisibility(View.INVISIBLE);
                viewHolder.menuSecondIV.setVisibility(View.INVISIBLE);
            }
        }
    }

    private void loadImage(JHMenuItem item, ImageView imageView) {
        if(item != null) {
            // Only the first entry of a semicolon-separated icon list is used.
            String[] iconUrls = item.getIconUrl().split(";");
            String iconUrl = null;
            try {
                iconUrl = iconUrls[0];
            }catch (Exception e){

            }
            // The recycled view's earlier icon and pending load go first, so an url that loads
            // nothing leaves the view empty.
            ImageLoader.cancelLoad(imageView);
            imageView.setImageDrawable(null);
            if(TextUtils.isEmpty(iconUrl)) return;
            String replaceAll = null;
            try {
                // Turning "?id=" into "#" gives the split below two parts: A?id=dir/b.png becomes
                // A#dir/b.png, which splits into A and dir/b.png.
                replaceAll = iconUrl.replaceAll("\\?id=", "#");
            }catch (Exception e){

            }

            // split[0] is the remote url, split[1] the local asset path
            String[] split = replaceAll.split("#");
            // A url without "?id=" gives one part, so nothing loads and the view stays cleared.
            if(split != null && split.length > 1) {
                // Only asset paths that end in .png or .jpg go on; any other extension leaves the
                // icon empty.
                if(split[1].endsWith(".png") || split[1].endsWith(".jpg")) {
                    Drawable drawable = null;
                    // An updated item skips the bundled asset and goes straight to the remote url.
                    // The asset is looked up by the text after the last slash, so dir/b.png is
                    // looked up as b.png.
                    if(!item.isUpdate()){
                        drawable = MoreMenuView.formAssert(AppSystem.getInstance().getContext(), split[1].substring(split[1].lastIndexOf("/") + 1));
                    }
                    if(drawable != null) {
                        BitmapDrawable bd = (BitmapDrawable)drawable;
                        if (bd != null) {
                            Bitmap bm = bd.getBitmap();
                            if (bm != null) {
                                ImageLoader.cancelLoad(imageView);
                                imageView.setImageBitmap(bm);
                            }
                        }
                    }else if(!TextUtils.isEmpty(split[0])){
                        // The remote load is used only when no bundled drawable was found and a
                        // remote part exists.
                        ImageLoader.load(AppSystem.getInstance().getContext() , imageView , split[0] , -1);
                    }
                }
            }
        }
    }

    @Override
    public int getItemCount() {
        // This is half the list size rounded up: 7 gives 4, 6 gives 3, and an empty list gives 0.
        return elements_cache.size()%2 == 0 ? elements_cache.size()/2 : elements_cache.size() /2 + 1;
    }


    /**
     * This is an inner class so that it can read the adapter's itemWidth when it sets the root
     * width.
     */
    public class MenuViewHolder extends RecyclerView.ViewHolder {
        public LinearLayout mLinearLayout;
        public ImageView menuFirstIV;
        public TextView menuFirstTV;
        public ImageView menuSecondIV;
        public TextView menuSecondTV;

        public MenuViewHolder(View itemView) {
            super(itemView);
            mLinearLayout = (LinearLayout) itemView.findViewById(R.id.ll_item);
            // The width is fixed to itemWidth and the height wraps the content, so the number of
            // columns on screen follows from how itemWidth was derived.
            RecyclerView.LayoutParams  lp = new RecyclerView.LayoutParams(itemWidth , ViewGroup.LayoutParams.WRAP_CONTENT);
            mLinearLayout.setLayoutParams(lp);
            menuFirstTV = (TextView) itemView.findViewById(R.id.menufirstTV);
            menuFirstIV = (ImageView) itemView.findViewById(R.id.menufirstIV);
            menuSecondTV = (TextView) itemView.findViewById(R.id.menusecondTV);
            menuSecondIV = (ImageView) itemView.findViewById(R.id.menusecondIV);
        }
    }


}
