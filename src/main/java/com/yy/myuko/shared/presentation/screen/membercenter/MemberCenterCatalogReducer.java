/*
 * Two functions over one MembershipCatalog, selected by kind. Kind 0 takes a String and looks up
 * the matching membership level in the catalog. Other kinds take a MemberCenterState and apply the
 * catalog to it.
 */
package com.yy.myuko.shared.presentation.screen.membercenter;

import com.yy.myuko.shared.domain.membership.model.MembershipCatalog;

import kotlin.jvm.functions.Function1;

public final class MemberCenterCatalogReducer implements Function1 {
    public final int kind;
    public final MembershipCatalog catalog;

    public MemberCenterCatalogReducer(MembershipCatalog catalog, int kind) {
        this.kind = kind;
        this.catalog = catalog;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        switch (this.kind) {
            case 0:
                return MemberCenterViewModel$loadMemberCenterData$2.findMembershipLevel(this.catalog, (String) obj);
            default:
                return MemberCenterViewModel$spec$1$1$2.applyCatalog(this.catalog, (MemberCenterState) obj);
        }
    }
}
