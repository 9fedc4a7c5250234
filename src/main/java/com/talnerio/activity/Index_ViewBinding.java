/*
 * Connects an Index screen to its layout views and click handlers, implementing the ButterKnife
 * Unbinder contract. The constructor looks up each required id in source and stores three of them
 * on target: soundsShow, soundsChoose and resumeBtn. It attaches a separate click listener to 21
 * views, passing each listener this binding and target, and keeps those views in fields so unbind
 * can detach them. unbind clears target first, so a second call finds it null and throws.
 */
package com.talnerio.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;

import app.activity.IndexClockClickListener;
import app.activity.IndexConfirmClickListener;
import app.activity.IndexSetClickListener;
import app.activity.IndexSound10ClickListener;
import app.activity.IndexSound11ClickListener;
import app.activity.IndexSound12ClickListener;
import app.activity.IndexSound13ClickListener;
import app.activity.IndexSound14ClickListener;
import app.activity.IndexSound15ClickListener;
import app.activity.IndexSound16ClickListener;
import app.activity.IndexSound1ClickListener;
import app.activity.IndexSound2ClickListener;
import app.activity.IndexSound3ClickListener;
import app.activity.IndexSound4ClickListener;
import app.activity.IndexSound5ClickListener;
import app.activity.IndexSound6ClickListener;
import app.activity.IndexSound7ClickListener;
import app.activity.IndexSound8ClickListener;
import app.activity.IndexSound9ClickListener;
import app.activity.IndexSoundsChooseClickListener;
import app.activity.IndexSoundsShowClickListener;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talnerio.R;

public class Index_ViewBinding implements Unbinder {

  /**
   * Non-null from construction until unbind, which uses null here as its already-cleared marker.
   */
  public Index target;

  /**
   * Kept only so unbind can remove the listener; Index's soundsShow field points to the same view
   * after the cast.
   */
  public View soundsShowView;

  public View soundsChooseView;

  /**
   * clock, set and confirm have no field on Index, so these references are the binding's only
   * handle to their listeners.
   */
  public View clockView;

  public View setView;

  public View confirmView;

  /**
   * One reference per sound button from 1 to 16, each paired with its own listener class, so a
   * click on sound N goes to IndexSoundNClickListener.
   */
  public View sound1View;

  public View sound2View;

  public View sound3View;

  public View sound4View;

  public View sound5View;

  public View sound6View;

  public View sound7View;

  public View sound8View;

  public View sound9View;

  public View sound10View;

  public View sound11View;

  public View sound12View;

  public View sound13View;

  public View sound14View;

  public View sound15View;

  public View sound16View;

  /**
   * Binds in a fixed order. A missing id or wrong view type throws out of the constructor, leaving
   * target partly filled and the earlier listeners still attached.
   */
  public Index_ViewBinding(Index target, View source) {
    this.target = target;

    View view;
    // The description string is used only in the exception message when the id is absent.
    view = Utils.findRequiredView(source, R.id.soundsShow, "field 'soundsShow' and method 'onViewClicked'");
    // castView checks that the view just found is an ImageButton before assigning it, with no
    // second lookup.
    target.soundsShow = Utils.castView(view, R.id.soundsShow, "field 'soundsShow'", ImageButton.class);
    soundsShowView = view;
    // Each listener gets this binding as well as target.
    view.setOnClickListener(new IndexSoundsShowClickListener(this,target));
    view = Utils.findRequiredView(source, R.id.soundsChoose, "field 'soundsChoose' and method 'onViewClicked'");
    target.soundsChoose = Utils.castView(view, R.id.soundsChoose, "field 'soundsChoose'", FrameLayout.class);
    soundsChooseView = view;
    view.setOnClickListener(new IndexSoundsChooseClickListener(this,target));
    // resumeBtn is only assigned, with no listener and no stored view, so unbind just nulls the
    // Index field.
    target.resumeBtn = Utils.findRequiredViewAsType(source, R.id.resume, "field 'resumeBtn'", ImageButton.class);
    view = Utils.findRequiredView(source, R.id.clock, "method 'onViewClicked'");
    clockView = view;
    view.setOnClickListener(new IndexClockClickListener(this,target));
    view = Utils.findRequiredView(source, R.id.set, "method 'onViewClicked'");
    setView = view;
    view.setOnClickListener(new IndexSetClickListener(this,target));
    view = Utils.findRequiredView(source, R.id.confirm, "method 'onViewClicked'");
    confirmView = view;
    view.setOnClickListener(new IndexConfirmClickListener(this,target));
    // sound1 through sound16 repeat the same three steps, each with its own listener.
    view = Utils.findRequiredView(source, R.id.sound1, "method 'onViewClicked'");
    sound1View = view;
    view.setOnClickListener(new IndexSound1ClickListener(this,target));
    view = Utils.findRequiredView(source, R.id.sound2, "method 'onViewClicked'");
    sound2View = view;
    view.setOnClickListener(new IndexSound2ClickListener(this,target));
    view = Utils.findRequiredView(source, R.id.sound3, "method 'onViewClicked'");
    sound3View = view;
    view.setOnClickListener(new IndexSound3ClickListener(this,target));
    view = Utils.findRequiredView(source, R.id.sound4, "method 'onViewClicked'");
    sound4View = view;
    view.setOnClickListener(new IndexSound4ClickListener(this,target));
    view = Utils.findRequiredView(source, R.id.sound5, "method 'onViewClicked'");
    sound5View = view;
    view.setOnClickListener(new IndexSound5ClickListener(this,target));
    view = Utils.findRequiredView(source, R.id.sound6, "method 'onViewClicked'");
    sound6View = view;
    view.setOnClickListener(new IndexSound6ClickListener(this,target));
    view = Utils.findRequiredView(source, R.id.sound7, "method 'onViewClicked'");
    sound7View = view;
    view.setOnClickListener(new IndexSound7ClickListener(this,target));
    view = Utils.findRequiredView(source, R.id.sound8, "method 'onViewClicked'");
    sound8View = view;
    view.setOnClickListener(new IndexSound8ClickListener(this,target));
    view = Utils.findRequiredView(source, R.id.sound9, "method 'onViewClicked'");
    sound9View = view;
    view.setOnClickListener(new IndexSound9ClickListener(this,target));
    view = Utils.findRequiredView(source, R.id.sound10, "method 'onViewClicked'");
    sound10View = view;
    view.setOnClickListener(new IndexSound10ClickListener(this,target));
    view = Utils.findRequiredView(source, R.id.sound11, "method 'onViewClicked'");
    sound11View = view;
    view.setOnClickListener(new IndexSound11ClickListener(this,target));
    view = Utils.findRequiredView(source, R.id.sound12, "method 'onViewClicked'");
    sound12View = view;
    view.setOnClickListener(new IndexSound12ClickListener(this,target));
    view = Utils.findRequiredView(source, R.id.sound13, "method 'onViewClicked'");
    sound13View = view;
    view.setOnClickListener(new IndexSound13ClickListener(this,target));
    view = Utils.findRequiredView(source, R.id.sound14, "method 'onViewClicked'");
    sound14View = view;
    view.setOnClickListener(new IndexSound14ClickListener(this,target));
    view = Utils.findRequiredView(source, R.id.sound15, "method 'onViewClicked'");
    sound15View = view;
    view.setOnClickListener(new IndexSound15ClickListener(this,target));
    view = Utils.findRequiredView(source, R.id.sound16, "method 'onViewClicked'");
    sound16View = view;
    view.setOnClickListener(new IndexSound16ClickListener(this,target));
  }

  @Override
  public void unbind() {
    // Copying target to a local before the check lets the lines below clear Index fields after
    // this.target is already null.
    Index target = this.target;
    // A second call fails here instead of dereferencing view fields that were already nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clears only the three Index fields the constructor set.
    target.soundsShow = null;
    target.soundsChoose = null;
    target.resumeBtn = null;

    // Each listener is removed before its reference is dropped, so views that outlive the binding
    // no longer hold listeners pointing at target.
    soundsShowView.setOnClickListener(null);
    soundsShowView = null;
    soundsChooseView.setOnClickListener(null);
    soundsChooseView = null;
    clockView.setOnClickListener(null);
    clockView = null;
    setView.setOnClickListener(null);
    setView = null;
    confirmView.setOnClickListener(null);
    confirmView = null;
    sound1View.setOnClickListener(null);
    sound1View = null;
    sound2View.setOnClickListener(null);
    sound2View = null;
    sound3View.setOnClickListener(null);
    sound3View = null;
    sound4View.setOnClickListener(null);
    sound4View = null;
    sound5View.setOnClickListener(null);
    sound5View = null;
    sound6View.setOnClickListener(null);
    sound6View = null;
    sound7View.setOnClickListener(null);
    sound7View = null;
    sound8View.setOnClickListener(null);
    sound8View = null;
    sound9View.setOnClickListener(null);
    sound9View = null;
    sound10View.setOnClickListener(null);
    sound10View = null;
    sound11View.setOnClickListener(null);
    sound11View = null;
    sound12View.setOnClickListener(null);
    sound12View = null;
    sound13View.setOnClickListener(null);
    sound13View = null;
    sound14View.setOnClickListener(null);
    sound14View = null;
    sound15View.setOnClickListener(null);
    sound15View = null;
    sound16View.setOnClickListener(null);
    sound16View = null;
  }
}
