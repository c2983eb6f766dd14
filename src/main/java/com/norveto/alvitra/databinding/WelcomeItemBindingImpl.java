/*
 * Concrete welcome_item binding that shows the item's image in ivWelcomeIcon through
 * WelcomeUtils.loadImage. setItem sets dirty bit 0x4, a change to imageUrl sets 0x1, a change to
 * imagePlaceHolder sets 0x2, and a full refresh sets 0x8; each requests a rebind. executeBindings
 * re-registers observers on the current item's fields and then passes their values to loadImage.
 * Because the mask 0xf covers every bit, any change reloads the image with both values.
 */
package com.norveto.alvitra.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ObservableField;
import android.databinding.ObservableInt;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;

import com.norveto.alvitra.BR;
import com.norveto.alvitra.ui.welcome.WelcomeItemViewModel;
import com.norveto.alvitra.ui.welcome.WelcomeUtils;

public class WelcomeItemBindingImpl extends WelcomeItemBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    sViewsWithIds = null;
  }

  // views
  @NonNull
  private final ConstraintLayout mboundView0;

  public WelcomeItemBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    // Two slots: the root at 0 and the icon at 1.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
  }

  private WelcomeItemBindingImpl(DataBindingComponent bindingComponent,
      View root, Object[] bindings) {
    // Two local fields: slot 0 holds the imageUrl field and slot 1 the placeholder, both
    // registered in executeBindings.
    super(bindingComponent, root, 2, (ImageView) bindings[1]);
    this.ivWelcomeIcon.setTag(null);
    this.mboundView0 = (ConstraintLayout) bindings[0];
    this.mboundView0.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        mDirtyFlags = 0x8L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
    // Only the item variable is accepted.
    if (BR.item == variableId) {
      setItem((WelcomeItemViewModel) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  /**
   * Registers no observers itself; that happens in the next executeBindings, so changes to the new
   * item's fields are seen only after that pass.
   */
  @Override
  public void setItem(@Nullable WelcomeItemViewModel Item) {
    this.mItem = Item;
    synchronized(this) {
      mDirtyFlags |= 0x4L;
    }
    notifyPropertyChanged(BR.item);
    super.requestRebind();
  }

  /**
   * The casts follow the registration slots: slot 0 was registered with an
   * ObservableField<String>, slot 1 with an ObservableInt.
   */
  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
      case 0 :
        return onChangeItemImageUrl((ObservableField<String>) object, fieldId);
      case 1 :
        return onChangeItemImagePlaceHolder((ObservableInt) object, fieldId);
    }
    return false;
  }

  private boolean onChangeItemImageUrl(ObservableField<String> ItemImageUrl,
      int fieldId) {
    // Field id _all on an observable field means its value changed.
    if (fieldId == BR._all) {
      synchronized (this) {
        mDirtyFlags |= 0x1L;
      }
      return true;
    }
    return false;
  }

  private boolean onChangeItemImagePlaceHolder(
      ObservableInt ItemImagePlaceHolder, int fieldId) {
    if (fieldId == BR._all) {
      synchronized (this) {
        mDirtyFlags |= 0x2L;
      }
      return true;
    }
    return false;
  }

  /**
   * For example, after imageUrl changes only 0x1 is dirty, yet both values are re-read and
   * loadImage gets the new url with the current placeholder. With a null item, both registrations
   * are given null, and loadImage receives a null url and placeholder 0.
   */
  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    int itemImagePlaceHolderGet = 0;
    ObservableField<String> itemImageUrl = null;
    String itemImageUrlGet = null;
    ObservableInt itemImagePlaceHolder = null;
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    WelcomeItemViewModel Item = mItem;

    if ((dirtyFlags & 0xfL) != 0) {


      if (Item != null) {
        // read item.imageUrl
        itemImageUrl = Item.imageUrl;
        // read item.imagePlaceHolder
        itemImagePlaceHolder = Item.imagePlaceHolder;
      }
      // Registering on every pass moves the observers to the current item's fields, so the
      // previous item's fields no longer mark this binding dirty.
      updateRegistration(0, itemImageUrl);
      updateRegistration(1, itemImagePlaceHolder);


      if (itemImageUrl != null) {
        // read item.imageUrl.get()
        itemImageUrlGet = itemImageUrl.get();
      }
      if (itemImagePlaceHolder != null) {
        // read item.imagePlaceHolder.get()
        itemImagePlaceHolderGet = itemImagePlaceHolder.get();
      }
    }
    if ((dirtyFlags & 0xfL) != 0) {

      WelcomeUtils.loadImage(this.ivWelcomeIcon, itemImageUrlGet, itemImagePlaceHolderGet);
    }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
}
