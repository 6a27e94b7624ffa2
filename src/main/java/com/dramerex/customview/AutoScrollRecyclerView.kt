package com.dramerex.customview

import android.content.Context
import android.util.AttributeSet
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * A list that, once started, moves on by one row every few seconds and starts over from the top
 * after its last row; it stops when stopped or taken off the screen.
 */
class AutoScrollRecyclerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : RecyclerView(context, attrs) {

    private val step = Runnable { scrollOneRow() }

    fun startAutoScroll() {
        removeCallbacks(step)
        postDelayed(step, INTERVAL_MS)
    }

    fun stopAutoScroll() {
        removeCallbacks(step)
    }

    private fun scrollOneRow() {
        val manager = layoutManager as? LinearLayoutManager
        val count = adapter?.itemCount ?: 0
        if (manager != null && count > 0 && childCount > 0) {
            if (manager.findLastCompletelyVisibleItemPosition() >= count - 1) {
                scrollToPosition(0)
            } else {
                smoothScrollBy(0, getChildAt(0).height)
            }
        }
        postDelayed(step, INTERVAL_MS)
    }

    override fun onDetachedFromWindow() {
        stopAutoScroll()
        super.onDetachedFromWindow()
    }

    private companion object {
        const val INTERVAL_MS = 3000L
    }
}
