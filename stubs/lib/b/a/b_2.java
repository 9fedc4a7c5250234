package b.a;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Thin stand-in for ButterKnife's DebouncingOnClickListener under its generated name: a(View) is
 * its doClick.
 */
public abstract class b_2 extends DebouncingOnClickListener {
    public abstract void a(View view);

    @Override
    public final void doClick(View view) {
        a(view);
    }
}
