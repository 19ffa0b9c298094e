/*
 * Click callback that hands over the clicked item as a plain Object.
 */
package com.evlalor.jony;

/**
 * 热门表情单击的回调
 */
public interface HotItemClickListener {
    void onItemClick(Object view);
}
