/*
 * Keeps an editable list of dish entries for a review and renders it through a DishListSection,
 * starting with one empty entry. onCreate builds the section, gives the same list object to the
 * whiteboard under the dish-add-list key, wires the cell callbacks, then calls setData. The
 * callbacks add an entry up to maxCount, remove an entry, clear an entry's photo path, or open a
 * one-photo picker whose result onActivityResult writes into the chosen entry. Every change ends
 * with updateAgentCell.
 */
package tw.com.zaltalin.android.business.review.write.agent;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.dianping.agentsdk.framework.l;
import com.dianping.agentsdk.framework.q;
import com.dianping.agentsdk.framework.r;

import java.util.ArrayList;

import tw.com.zaltalin.android.base.agent.BaseAgent;
import tw.com.zaltalin.android.business.photo.select.PhotoSelectArgs;
import tw.com.zaltalin.android.business.review.write.agent2.DishListSection;
import tw.com.zaltalin.android.business.review.write.config.ReviewConstants;
import tw.com.zaltalin.android.business.review.write.callback.ReviewCellListener;
import tw.com.zaltalin.android.business.review.write.model.PhotoItem;
import tw.com.zaltalin.android.business.review.write.model.ReviewDishItem;
import tw.com.zaltalin.ipeenapp.R;

/**
 * 新增菜寫評論Agent
 */
public final class AddDishAgent extends BaseAgent {
    private DishListSection mViewCell;
     /**
      * The section and the whiteboard hold this same list object, so entries are changed in place
      * and the field is never reassigned.
      */
     private final ArrayList<ReviewDishItem> list = new ArrayList();
    /**
     * Starts at the max photo count and is replaced in setData by what the whiteboard's e returns
     * for the max key. It caps how many entries onAddClick allows.
     */
    private int maxCount = ReviewConstants.INSTANCE.getMaxPhotoCount();

    public AddDishAgent(Fragment fragment, l bridge, q<?> pageContainer) {
        super(fragment, bridge, pageContainer);
        // start with one empty dish entry
        list.add(new ReviewDishItem());
    }

     public final ArrayList<ReviewDishItem> getList() {
        return this.list;
    }

    public final int getMaxCount() {
        return this.maxCount;
    }

    public final void setMaxCount(int maxCount) {
        this.maxCount = maxCount;
    }

    /**
     * Uses mViewCell, so it can only run after onCreate has built it. The section gets the list
     * before the cell is refreshed.
     */
    private final void setData() {
        maxCount = getWhiteBoard().e(ReviewConstants.INSTANCE.getMaxKey());
        mViewCell.setSection(list);
        updateAgentCell();
    }

    @Override

    public r getSectionCellInterface() {
      // Returns null until onCreate has run.
      return (r)mViewCell;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        int index;
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled picks, other request codes and a null Intent are ignored.
        if (requestCode == ReviewConstants.INSTANCE.getSelectPhotoRequestCode() && resultCode == Activity.RESULT_OK && data != null) {
            ArrayList photos =data.getStringArrayListExtra(ReviewConstants.INSTANCE.getSelectedPhotosKey());
            index = data.getIntExtra("index", 0);
            // An out-of-range position or an empty result list leaves every entry unchanged. Only
            // the first returned path is used, which matches the picker limit of one set in
            // onPhotoMoved.
            if (index >= 0 && index < list.size() && photos.size() > 0) {
                // New entries carry no photo, so a PhotoItem is created on the first pick.
                if (list.get(index).getPhoto() == null) {
                    list.get(index).setPhoto( new PhotoItem());
                }

                ReviewDishItem item = (ReviewDishItem)list.get(index);
                ((PhotoItem) item.getPhoto()).path = (String)photos.get(0);
                updateAgentCell();
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Context context = this.getContext();
        mViewCell = new DishListSection(context);
        getWhiteBoard().a(ReviewConstants.INSTANCE.getDishAddListKey(), list);

        mViewCell.setCallback((ReviewCellListener) (new ReviewCellListener() {
            @Override
            public void onAddClick() {
                // With maxCount 3 and the single starting entry, two adds succeed and the third
                // shows the limit toast.
                if (list.size() < maxCount) {
                    ReviewDishItem item = new ReviewDishItem();
                    list.add(item);
                    updateAgentCell();
                } else {
                    toast(getContext().getString(R.string.add_dish_dish_num_List));
                }

            }

            @Override
            public void onPhotoDeleted(int index) {
                if (index >= 0 && index < list.size()) {
                    // Removes the whole dish entry at that position, not just its photo.
                    list.remove(index);
                    updateAgentCell();
                }

            }

            @Override
            public void onPhotoSelected(int index) {
                if (index >= 0 && index < list.size() && list.get(index).getPhoto() != null) {
                    // Keeps the PhotoItem but clears its path; entries without a photo are
                    // skipped.
                    list.get(index).getPhoto().path = null;
                    updateAgentCell();
                }

            }

            @Override
            public void onPhotoMoved(int index) {
                PhotoSelectArgs args = new PhotoSelectArgs();
                args.setMaxNum(1);
                args.setIndex(index);
                Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(args.getNonEmptyUrl()));
                args.putExtrasInto(intent);
                // Uses the request code that onActivityResult checks. That method reads the dish
                // position back from the "index" extra, defaulting to 0.
                startActivityForResult(intent, ReviewConstants.INSTANCE.getSelectPhotoRequestCode());
            }
        }));

        setData();
    }
}
