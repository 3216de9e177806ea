/*
 * Wraps one drawer menu entry as a list item, keyed by an integer id and carrying a deep-link
 * model. The adapter matches rows by id and uses adapterId as the stable id. A click pushes the
 * item itself into a PublishSubject that all rows can share, so one subscriber can handle every
 * entry.
 */
package com.pelvitro.iu.drawer;

import com.appunite.rx.android.adapter.BaseAdapterItem;
import com.pelvitro.iu.model.MenuDeepLinkModel;

import javax.annotation.Nonnull;

import rx.subjects.PublishSubject;

public class DrawerDeepLinkItem implements BaseAdapterItem {

    private int id;
    private final MenuDeepLinkModel model;

    private PublishSubject<DrawerDeepLinkItem> clickAction;

    public DrawerDeepLinkItem(int id, MenuDeepLinkModel model, PublishSubject<DrawerDeepLinkItem> clickAction) {
        this.id = id;
        this.model = model;
        this.clickAction = clickAction;
    }

    /**
     * Emits this item, not its model, so subscribers get the id as well as the model through
     * getModel.
     */
    public void clickAction() {
        clickAction.onNext(this);
    }

    @Override
    public boolean matches(@Nonnull BaseAdapterItem baseAdapterItem) {
        return baseAdapterItem instanceof DrawerDeepLinkItem && ((DrawerDeepLinkItem) baseAdapterItem).id == id;
    }

    @Override
    public boolean same(@Nonnull BaseAdapterItem baseAdapterItem) {
        // equals is not overridden, so only the very same instance counts as same; a rebuilt item
        // with an equal id matches but is rebound.
        return equals(baseAdapterItem);
    }

    @Override
    public long adapterId() {
        return id;
    }

    public int getId() {
        return id;
    }

    public MenuDeepLinkModel getModel() {
        return model;
    }
}
