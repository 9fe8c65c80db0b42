package com.selbevia.gsk.base;

// 리사이클러뷰 상속 클래스
public abstract class BaseRecyclerViewItem {
    /**
     * Item view type for the adapter. It stays 0 unless a subclass changes it.
     */
    public int viewType = 0;
}
