/*
 * Draws a slider that splits audio between the original sound and the translation. The translation
 * share is clamped to 0..100 and the original gets the rest. Both labels and the listener are
 * updated only when a drag ends, not while it moves. Callers can set the split in code with
 * adjustTranslateVolume, which does not notify the listener. Show and hide animate alpha and
 * translationZ, then set the visibility.
 */
package com.norveto.alvitra.view

import android.animation.Animator
import android.content.Context
import android.util.AttributeSet
import android.util.Log
import android.view.View
import android.widget.FrameLayout
import android.widget.SeekBar
import android.widget.TextView

import com.norveto.alvitra.R

class TranslationVolumeBar(
    context: Context,
    attrs: AttributeSet
) : FrameLayout(context, attrs) {
    private val TAG = javaClass.simpleName
    /**
     * The translation share in percent, kept in 0..100 by setCurrentTranslateVolume.
     */
    private var currentTranslateVolume = 0

    /**
     * Called only from onStopTrackingTouch, with the original share first and the translation
     * share second.
     */
    var volumeChangeListener: VolumeChangeListener? = null

    init {
        View.inflate(getContext(), R.layout.translate_volume_bar, this)
        initView()
        currentTranslateVolume = 100
    }

    private fun setCurrentTranslateVolume(currentProgress: Int) {
        // Clamps the value, so -5 becomes 0, 40 stays 40, and 130 becomes 100.
        currentTranslateVolume = when {
            currentProgress < 0 -> 0
            currentProgress in 0..100 -> currentProgress
            else -> 100
        }
    }

    private fun initView() {
        findViewById<SeekBar>(R.id.seek_bar_volume2).setOnSeekBarChangeListener(object :
            SeekBar.OnSeekBarChangeListener {
            // Left empty, so moving the thumb alone changes neither the labels nor the listener.
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
            }

            override fun onStartTrackingTouch(seekBar: SeekBar?) {
                Log.e(TAG, "onStartTrackingTouch progress = ${seekBar?.progress}")
            }

            override fun onStopTrackingTouch(seekBar: SeekBar?) {
                setCurrentTranslateVolume(seekBar?.progress ?: 0)
                // The original share is the rest of 100, so a progress of 30 gives original 70%
                // and translation 30%.
                val origin = 100 - currentTranslateVolume
                findViewById<TextView>(R.id.origin_txt).text =
                    context.getString(R.string.translate_volume_origin, "$origin%")
                findViewById<TextView>(R.id.translate_txt).text =
                    context.getString(R.string.translate_volume_translate, "$currentTranslateVolume%")
                volumeChangeListener?.onVolumeChanged(origin, currentTranslateVolume)
            }
        })

        // This runs before init sets currentTranslateVolume to 100, while the field is still 0.
        // The slider starts at 0, with original 100% and translation 0%.
        adjustTranslateVolume(currentTranslateVolume)
    }

    /**
     * Fades in over 300 ms. Visibility becomes VISIBLE only when the animation ends.
     */
    fun showTranslateVolumeBar() {
        animate().alpha(1.0f).translationZ(0.0f).setDuration(300)
            .setListener(object : Animator.AnimatorListener {
                override fun onAnimationEnd(animation: Animator) {
                    visibility = VISIBLE
                }

                override fun onAnimationCancel(animation: Animator) {
                }

                override fun onAnimationRepeat(animation: Animator) {
                }

                override fun onAnimationStart(animation: Animator) {
                }
            }).start()
    }

    /**
     * Fades out and lowers translationZ to -1 over 300 ms. The view stays laid out until the
     * animation ends and sets GONE.
     */
    fun hideTranslateVolumeBar() {
        animate().alpha(0.0f).translationZ(-1.0f).setDuration(300)
            .setListener(object : Animator.AnimatorListener {
                override fun onAnimationEnd(animation: Animator) {
                    visibility = GONE
                }

                override fun onAnimationCancel(animation: Animator) {
                }

                override fun onAnimationRepeat(animation: Animator) {
                }

                override fun onAnimationStart(animation: Animator) {
                }
            }).start()
    }

    /**
     * Adjusts the labels and the slider to a clamped value. For example, 150 shows translation
     * 100% and original 0%. The listener is not notified.
     */
    fun adjustTranslateVolume(volume: Int) {
        setCurrentTranslateVolume(volume)
        val origin = 100 - currentTranslateVolume
        findViewById<TextView>(R.id.origin_txt).text =
            context.getString(R.string.translate_volume_origin, "$origin%")
        findViewById<TextView>(R.id.translate_txt).text =
            context.getString(R.string.translate_volume_translate, "$currentTranslateVolume%")

        findViewById<SeekBar>(R.id.seek_bar_volume2).progress = when {
            currentTranslateVolume > 100 -> 100
            currentTranslateVolume < 0 -> 0
            else -> currentTranslateVolume
        }
    }

    /**
     * The two values always add up to 100.
     */
    interface VolumeChangeListener {
        fun onVolumeChanged(mainVolume: Int, translateVolume: Int)
    }
}
