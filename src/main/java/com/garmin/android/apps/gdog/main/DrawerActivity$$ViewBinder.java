/*
 * Finds the navigation view, drawer layout and toolbar by id in a source view hierarchy and stores
 * them in the matching fields of a DrawerActivity. bind needs all three ids to be present with the
 * right view types, and unbind clears the same three fields.
 */
package com.garmin.android.apps.gdog.main;

import android.support.design.widget.NavigationView;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.ButterKnife;

import com.garmin.android.apps.gdog.R;

public class DrawerActivity$$ViewBinder<T extends DrawerActivity> implements ButterKnife.ViewBinder<T>
{
  @Override
  public void bind(ButterKnife.Finder finder, T target, Object source)
  {
    View view;
    // The description string names the target field, so a missing view or a wrong cast is reported
    // against that field.
    view = (View) finder.findRequiredView(source, R.id.navigation, "field 'mNavView'");
    target.mNavView = (NavigationView) finder.castView(view, R.id.navigation, "field 'mNavView'");
    view = (View) finder.findRequiredView(source, R.id.drawer_layout, "field 'mDrawerLayout'");
    target.mDrawerLayout = (DrawerLayout) finder.castView(view, R.id.drawer_layout, "field 'mDrawerLayout'");
    view = (View) finder.findRequiredView(source, R.id.toolbar, "field 'mToolbar'");
    target.mToolbar = (Toolbar) finder.castView(view, R.id.toolbar, "field 'mToolbar'");
  }

  @Override
  public void unbind(T target)
  {
    // Nulling the fields stops the activity from holding views after they are unbound.
    target.mNavView = null;
    target.mDrawerLayout = null;
    target.mToolbar = null;
  }
}
