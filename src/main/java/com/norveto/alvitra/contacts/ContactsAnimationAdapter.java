/*
 * Extends a binding RecyclerView adapter so that each row slides in from the right while fading
 * in, the first time it appears while scrolling down. mLastPosition records the highest layout
 * position already animated; onViewAttachedToWindow triggers the check, and setItems resets the
 * marker so a new list animates from the top again.
 */
package com.norveto.alvitra.contacts;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.animation.LinearInterpolator;

import java.util.List;

import me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapter;

public class ContactsAnimationAdapter<T> extends BindingRecyclerViewAdapter<T>{
    /**
     * Starts at -1 so that position 0 qualifies on the first attach.
     */
    private int mLastPosition = -1;

    @Override
    public void setItems(List<T> items) {
        mLastPosition = -1;
        super.setItems(items);
    }

    @Override
    public void onViewAttachedToWindow(RecyclerView.ViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        addAnimation(holder);
    }

    // Animates only items appearing below the last animated position
    private void addAnimation(RecyclerView.ViewHolder holder) {
        // Rows reattached at or above mLastPosition, for example when scrolling back up, skip the
        // animation.
        if(holder.getLayoutPosition() > mLastPosition) {
            Animator [] animator = getAnimators(holder.itemView);
            for(Animator anim : animator) {
                startAnim(anim);
            }
            mLastPosition = holder.getLayoutPosition();
        }
    }

    private void startAnim(Animator anim) {
        anim.setDuration(300).start();
        anim.setInterpolator(new LinearInterpolator());
    }

    private Animator[] getAnimators(View view) {
        // translationX starts at the root view's width, one full window width off screen to the
        // right, and moves to 0, while alpha goes from 0 to 1.
        return new Animator[]{
                ObjectAnimator.ofFloat(view, "translationX", view.getRootView().getWidth(), 0),
                ObjectAnimator.ofFloat(view, "alpha", 0, 1)
        };
    }
}
