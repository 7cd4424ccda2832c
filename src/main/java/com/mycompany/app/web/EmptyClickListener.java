package com.mycompany.app.web;

import android.view.View;

// 페이지 내 검색바 클릭 무시
class EmptyClickListener implements View.OnClickListener {
    /**
     * 페이지 내 검색바 클릭 무시
     * <p>
     * onClick
     */
    EmptyClickListener() {
    }

    /**
     * Left empty on purpose. Registering it makes the find bar swallow taps.
     */
    @Override
    public void onClick(View view) {
    }
}
