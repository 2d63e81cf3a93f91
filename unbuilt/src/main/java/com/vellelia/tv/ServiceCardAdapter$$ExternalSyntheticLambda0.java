/*
 * Click listener that holds a ServiceCardAdapter and one Service and, on each click, passes that
 * Service to one of the adapter's two Function1 callbacks, picked by the int given at
 * construction.
 */
package com.vellelia.tv;

import android.view.View;

import kotlin.jvm.functions.Function1;

public final /* synthetic */ class ServiceCardAdapter$$ExternalSyntheticLambda0 implements View.OnClickListener {
    public final /* synthetic */ int $r8$classId;
    public final /* synthetic */ ServiceCardAdapter f$0;
    public final /* synthetic */ Service f$1;

    public /* synthetic */ ServiceCardAdapter$$ExternalSyntheticLambda0(ServiceCardAdapter serviceCardAdapter, Service service, int i) {
        this.$r8$classId = i;
        this.f$0 = serviceCardAdapter;
        this.f$1 = service;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // Only 1 reaches onClickListener; 0 and every other value go to onRemoveClickListener, so
        // an unplanned id acts as remove.
        switch (this.$r8$classId) {
            case 0:
                ((Function1) this.f$0.onRemoveClickListener).invoke(this.f$1);
                break;
            case 1:
                ((Function1) this.f$0.onClickListener).invoke(this.f$1);
                break;
            default:
                ((Function1) this.f$0.onRemoveClickListener).invoke(this.f$1);
                break;
        }
    }
}
