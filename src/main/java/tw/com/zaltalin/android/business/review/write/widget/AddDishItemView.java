/*
 * A single dish row in a review form, built as a LinearLayout that inflates its own layout and
 * finds its child views once, in the constructor. bind attaches one ReviewDishItem and its
 * zero-based position, then fills the title, name, price and photo state from it. From then on,
 * edits in the name and price fields are written straight back into that item. Clicks on the
 * add-photo area, the remove-photo button and the delete button are not handled here; each is
 * passed, with the row position, to the ReviewCellListener set through setMDishItemCallback.
 * setAllowDelete and bind share the allowDelete flag, and each applies it to the delete button.
 */
package tw.com.zaltalin.android.business.review.write.widget;

import android.content.Context;
import android.net.Uri;
import android.text.InputFilter;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import kotlin.jvm.internal.Intrinsics;

import tw.com.zaltalin.android.business.review.widget.CustomEditText;
import tw.com.zaltalin.android.business.review.write.callback.ReviewCellListener;
import tw.com.zaltalin.android.business.review.write.model.PhotoItem;
import tw.com.zaltalin.android.business.review.write.model.ReviewDishItem;
import tw.com.zaltalin.ipeenapp.R;

public final class AddDishItemView
  extends LinearLayout
{
  private TextView titleView;
  private CustomEditText nameText;
  private CustomEditText priceText;
  private View addPhotoView;
  private ImageView photoView;
  private View removePhotoBtn;
  private View deleteBtn;
  /**
   * Stays null until setMDishItemCallback is called; every click handler checks for null and then
   * does nothing.
   */
  private ReviewCellListener dishItemCallback;
  /**
   * Set only by bind; both text-change callbacks read it and throw an uninitialized-property
   * exception if text changes before the first bind.
   */
  private ReviewDishItem dishData;
  /**
   * Zero-based row index from bind, passed back unchanged in every listener call.
   */
  private int position;
  /**
   * Defaults to false, so the first bind hides the delete button unless setAllowDelete(true) was
   * called earlier.
   */
  private boolean allowDelete;
  
  /**
   * The only constructor that inflates; the two shorter ones chain here with a null AttributeSet
   * and a default style of 0.
   */
  public AddDishItemView(Context paramContext, AttributeSet paramAttributeSet, int paramInt)
  {
    super(paramContext, paramAttributeSet, paramInt);
    initViews();
  }
  
  private final void initViews()
  {
    // attachToRoot is true, so the layout's views become children of this LinearLayout and the
    // findViewById calls below search them; each lookup throws at once if its id is missing from
    // the layout.
    LayoutInflater.from(getContext()).inflate(R.layout.add_dish_item_layout, this, true);
    Object localObject = findViewById(R.id.tv_title);
    Intrinsics.checkExpressionValueIsNotNull(localObject, "findViewById(R.id.tv_title)");
    this.titleView = ((TextView)localObject);
    localObject = findViewById(R.id.cet_price);
    Intrinsics.checkExpressionValueIsNotNull(localObject, "findViewById(R.id.cet_price)");
    this.priceText = ((CustomEditText)localObject);
    localObject = findViewById(R.id.cet_name);
    Intrinsics.checkExpressionValueIsNotNull(localObject, "findViewById(R.id.cet_name)");
    this.nameText = ((CustomEditText)localObject);
    localObject = findViewById(R.id.ll_add_photo);
    Intrinsics.checkExpressionValueIsNotNull(localObject, "findViewById(R.id.ll_add_photo)");
    this.addPhotoView = ((View)localObject);
    localObject = this.addPhotoView;
    if (localObject == null) {
      Intrinsics.throwUninitializedPropertyAccessException("mAddPhoto");
    }
    ((View)localObject).setOnClickListener(new View.OnClickListener()
    {
      @Override
      public final void onClick(View paramAnonymousView)
      {
        // The callback is read at click time, so a listener set after construction still gets
        // clicks; the add-photo area reports this row's position through onPhotoMoved.
        ReviewCellListener localListener = AddDishItemView.this.getMDishItemCallback();
        if (localListener != null) {
          localListener.onPhotoMoved(AddDishItemView.this.position);
        }
      }
    });
    localObject = findViewById(R.id.iv_photo);
    Intrinsics.checkExpressionValueIsNotNull(localObject, "findViewById(R.id.iv_photo)");
    this.photoView = ((ImageView)localObject);
    localObject = findViewById(R.id.fl_remove);
    Intrinsics.checkExpressionValueIsNotNull(localObject, "findViewById(R.id.fl_remove)");
    this.removePhotoBtn = ((View)localObject);
    localObject = this.removePhotoBtn;
    if (localObject == null) {
      Intrinsics.throwUninitializedPropertyAccessException("mRemovePhoto");
    }
    ((View)localObject).setOnClickListener(new View.OnClickListener()
    {
      @Override
      public final void onClick(View paramAnonymousView)
      {
        // The remove-photo button reports the position through onPhotoSelected; the photo views
        // are not changed here, only by a later bind.
        ReviewCellListener localListener = AddDishItemView.this.getMDishItemCallback();
        if (localListener != null) {
          localListener.onPhotoSelected(AddDishItemView.this.position);
        }
      }
    });
    localObject = findViewById(R.id.iv_dish_delete);
    Intrinsics.checkExpressionValueIsNotNull(localObject, "findViewById(R.id.iv_dish_delete)");
    this.deleteBtn = ((View)localObject);
    localObject = this.nameText;
    if (localObject == null) {
      Intrinsics.throwUninitializedPropertyAccessException("mNameText");
    }
    ((CustomEditText)localObject).getMTitle().setText((CharSequence)getContext().getString(R.string.add_dish_item_dish_name));
    localObject = this.nameText;
    if (localObject == null) {
      Intrinsics.throwUninitializedPropertyAccessException("mNameText");
    }
    ((CustomEditText)localObject).getMEdit().setHint((CharSequence)getContext().getString(R.string.add_dish_item_dish_name_tip));
    localObject = this.nameText;
    if (localObject == null) {
      Intrinsics.throwUninitializedPropertyAccessException("mNameText");
    }
    ((CustomEditText)localObject).getMEdit().setFilters(new InputFilter[] { (InputFilter)new InputFilter.LengthFilter(50) });
    localObject = this.priceText;
    if (localObject == null) {
      Intrinsics.throwUninitializedPropertyAccessException("mPriceText");
    }
    ((CustomEditText)localObject).getMTitle().setText((CharSequence)getContext().getString(R.string.add_dish_item_dish_price));
    localObject = this.priceText;
    if (localObject == null) {
      Intrinsics.throwUninitializedPropertyAccessException("mPriceText");
    }
    ((CustomEditText)localObject).getMEdit().setHint((CharSequence)getContext().getString(R.string.add_dish_item_dish_price_tip));
    localObject = this.deleteBtn;
    if (localObject == null) {
      Intrinsics.throwUninitializedPropertyAccessException("mDeleteBtn");
    }
    ((View)localObject).setOnClickListener(new View.OnClickListener()
    {
      @Override
      public final void onClick(View paramAnonymousView)
      {
        // The delete button reports through onPhotoDeleted; the row is not removed or hidden by
        // this view.
        ReviewCellListener localListener = AddDishItemView.this.getMDishItemCallback();
        if (localListener != null) {
          localListener.onPhotoDeleted(AddDishItemView.this.position);
        }
      }
    });
    localObject = this.nameText;
    if (localObject == null) {
      Intrinsics.throwUninitializedPropertyAccessException("mNameText");
    }
    ((CustomEditText)localObject).setMChangeCallback(new CustomEditText.TextChangeCallback()
    {
      @Override
      public void onTextChange(String paramAnonymousString)
      {
        Intrinsics.checkParameterIsNotNull(paramAnonymousString, "s");
        ReviewDishItem localDishData = AddDishItemView.this.dishData;
        if (localDishData == null) {
          Intrinsics.throwUninitializedPropertyAccessException("mDishData");
        }
        // Each name edit goes straight into the bound item, so the item holds the current value
        // and nothing is copied back at save time.
        localDishData.setName(paramAnonymousString);
      }
    });
    localObject = this.priceText;
    if (localObject == null) {
      Intrinsics.throwUninitializedPropertyAccessException("mPriceText");
    }
    ((CustomEditText)localObject).setMChangeCallback(new CustomEditText.TextChangeCallback()
    {
      @Override
      public void onTextChange(String paramAnonymousString)
      {
        Intrinsics.checkParameterIsNotNull(paramAnonymousString, "s");
        ReviewDishItem localDishData = AddDishItemView.this.dishData;
        if (localDishData == null) {
          Intrinsics.throwUninitializedPropertyAccessException("mDishData");
        }
        // An empty price field, or one with more digits than an int holds, resets the price to 0
        if (((CharSequence)paramAnonymousString).length() == 0)
        {
          localDishData.setCount(0);
          return;
        }
        try
        {
          // Text "350" stores 350; text such as "-5" would also parse and store -5, which bind
          // later shows as an empty field.
          localDishData.setCount(Integer.parseInt(paramAnonymousString));
        }
        catch (NumberFormatException localNumberFormatException)
        {
          localDishData.setCount(0);
        }
      }
    });
  }
  
  /**
   * Visibility 0 is VISIBLE and 8 is GONE, so a hidden delete button takes no space in the row.
   */
  private final void updateDeleteVisibility()
  {
    Object localObject;
    if (this.allowDelete)
    {
      localObject = this.deleteBtn;
      if (localObject == null) {
        Intrinsics.throwUninitializedPropertyAccessException("mDeleteBtn");
      }
      ((View)localObject).setVisibility(0);
      return;
    }
    localObject = this.deleteBtn;
    if (localObject == null) {
      Intrinsics.throwUninitializedPropertyAccessException("mDeleteBtn");
    }
    ((View)localObject).setVisibility(8);
  }
  
  /**
   * Can be called again with a different item or position: title, name, price, photo views and
   * delete button are all reset, so nothing from the previously bound item stays on screen.
   */
  public final void bind(ReviewDishItem paramReviewDishItem, int paramInt)
  {
    Intrinsics.checkParameterIsNotNull(paramReviewDishItem, "dishData");
    // The item is stored before the fields are filled below, so the change callbacks, which read
    // dishData, already point at the new item.
    this.dishData = paramReviewDishItem;
    this.position = paramInt;
    Object localObject1 = this.titleView;
    if (localObject1 == null) {
      Intrinsics.throwUninitializedPropertyAccessException("mTitleView");
    }
    ((TextView)localObject1).setText((CharSequence)getContext().getString(R.string.add_dish_item_format_title, new Object[] { Integer.valueOf(paramInt + 1) }));
    EditText localEdit;
    String localText;
    CharSequence localName = (CharSequence)paramReviewDishItem.getName();
    // A null or empty name sets the field to "" so text from a previously bound item is cleared.
    if ((localName != null) && (localName.length() != 0))
    {
      localObject1 = this.nameText;
      if (localObject1 == null) {
        Intrinsics.throwUninitializedPropertyAccessException("mNameText");
      }
      localEdit = ((CustomEditText)localObject1).getMEdit();
      localText = paramReviewDishItem.getName();
    }
    else
    {
      localObject1 = this.nameText;
      if (localObject1 == null) {
        Intrinsics.throwUninitializedPropertyAccessException("mNameText");
      }
      localEdit = ((CustomEditText)localObject1).getMEdit();
      localText = "";
    }
    localEdit.setText((CharSequence)localText);
    // A count of 0 or less leaves the price field empty (null text) so its hint shows; a count of
    // 120 is shown as "120".
    if (paramReviewDishItem.getCount() > 0)
    {
      localObject1 = this.priceText;
      if (localObject1 == null) {
        Intrinsics.throwUninitializedPropertyAccessException("mPriceText");
      }
      localEdit = ((CustomEditText)localObject1).getMEdit();
      localText = String.valueOf(paramReviewDishItem.getCount());
    }
    else
    {
      localObject1 = this.priceText;
      if (localObject1 == null) {
        Intrinsics.throwUninitializedPropertyAccessException("mPriceText");
      }
      localEdit = ((CustomEditText)localObject1).getMEdit();
      localText = null;
    }
    localEdit.setText((CharSequence)localText);
    // A photo is shown only when the item has a PhotoItem with a non-empty path; a PhotoItem whose
    // path is null or empty falls through to the no-photo state below.
    if (paramReviewDishItem.getPhoto() != null)
    {
      PhotoItem localObject2 = paramReviewDishItem.getPhoto();
      if (localObject2 == null) {
        Intrinsics.throwNpe();
      }
      CharSequence localPath = (CharSequence)localObject2.path;
      if ((localPath != null) && (localPath.length() != 0))
      {
        localObject1 = this.photoView;
        if (localObject1 == null) {
          Intrinsics.throwUninitializedPropertyAccessException("mPhoto");
        }
        localObject2 = paramReviewDishItem.getPhoto();
        if (localObject2 == null) {
          Intrinsics.throwNpe();
        }
        ((ImageView)localObject1).setImageURI(Uri.parse(localObject2.path));
        localObject1 = this.addPhotoView;
        if (localObject1 == null) {
          Intrinsics.throwUninitializedPropertyAccessException("mAddPhoto");
        }
        ((View)localObject1).setVisibility(8);
        localObject1 = this.photoView;
        if (localObject1 == null) {
          Intrinsics.throwUninitializedPropertyAccessException("mPhoto");
        }
        ((ImageView)localObject1).setVisibility(0);
        localObject1 = this.removePhotoBtn;
        if (localObject1 == null) {
          Intrinsics.throwUninitializedPropertyAccessException("mRemovePhoto");
        }
        ((View)localObject1).setVisibility(0);
        // This branch returns early and skips the call at the end, so it reapplies the
        // delete-button visibility itself.
        updateDeleteVisibility();
        return;
      }
    }
    localObject1 = this.addPhotoView;
    if (localObject1 == null) {
      Intrinsics.throwUninitializedPropertyAccessException("mAddPhoto");
    }
    ((View)localObject1).setVisibility(0);
    localObject1 = this.photoView;
    if (localObject1 == null) {
      Intrinsics.throwUninitializedPropertyAccessException("mPhoto");
    }
    ((ImageView)localObject1).setVisibility(4);
    localObject1 = this.removePhotoBtn;
    if (localObject1 == null) {
      Intrinsics.throwUninitializedPropertyAccessException("mRemovePhoto");
    }
    ((View)localObject1).setVisibility(8);
    updateDeleteVisibility();
  }
  
  public final ReviewCellListener getMDishItemCallback()
  {
    return this.dishItemCallback;
  }
  
  /**
   * Takes effect at once and also holds for later binds, which reapply it.
   */
  public final void setAllowDelete(boolean paramBoolean)
  {
    this.allowDelete = paramBoolean;
    updateDeleteVisibility();
  }
  
  public final void setMDishItemCallback(ReviewCellListener paramReviewCellListener)
  {
    this.dishItemCallback = paramReviewCellListener;
  }
  
  public AddDishItemView(Context paramContext, AttributeSet paramAttributeSet)
  {
    this(paramContext, paramAttributeSet, 0);
  }
  
  public AddDishItemView(Context paramContext)
  {
    this(paramContext, null);
  }
}
