package com.garmin.android.apps.gdog.dashboard.training;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ArgbEvaluator;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.util.ArrayMap;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.RecyclerView.State;
import android.support.v7.widget.RecyclerView.ViewHolder;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;

import com.garmin.android.apps.gdog.dashboard.training.BarkDashboardAdapter.BarkDogViewHolder;
import com.garmin.android.apps.gdog.util.SimpleAnimatorListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Bark Dashboard Item animator.
 */
class BarkDashboardItemAnimator extends DefaultItemAnimator
{
	private static final String TAG = BarkDashboardAnimInfo.class.getSimpleName();

	/**
	 * Color Evaluator used for color transitions.
	 */
	private ArgbEvaluator mColorEvaluator = new ArgbEvaluator();

	/**
	 * Data about current animations running for each view holder.
	 */
	private final ArrayMap<RecyclerView.ViewHolder, AnimatorInfo> mAnimatorMap = new ArrayMap<>();


	@Override
	public boolean canReuseUpdatedViewHolder(final RecyclerView.ViewHolder aViewHolder)
	{
		// return true to make the animateChange() implementation responsible for detecting
		// that the view is really the same view holder
		return true;
	}

	/**
	 * Copies the selected view's color and the selection state into aInfo. The selected view's
	 * background must be a ColorDrawable, or the cast throws.
	 */
	private ItemHolderInfo getItemHolderInfo(final BarkDogViewHolder aViewHolder,
			final BarkDashboardAnimInfo aInfo)
	{
		aInfo.selectedViewColor = ((ColorDrawable)aViewHolder.mSelectedView.getBackground()).getColor();
		aInfo.isSelected = aViewHolder.isSelected;
		return aInfo;
	}

	/**
	 * The cast holds because obtainHolderInfo always creates BarkDashboardAnimInfo.
	 */
	@Override
	public ItemHolderInfo recordPreLayoutInformation(final State aState, final ViewHolder aViewHolder,
			final int aChangeFlags, final List<Object> aPayloads)
	{
		BarkDashboardAnimInfo theInfo = (BarkDashboardAnimInfo) super.recordPreLayoutInformation(aState,
				aViewHolder, aChangeFlags, aPayloads);
		return getItemHolderInfo((BarkDogViewHolder) aViewHolder, theInfo);
	}

	@Override
	public ItemHolderInfo recordPostLayoutInformation(State aState, ViewHolder aViewHolder)
	{
		BarkDashboardAnimInfo theInfo = (BarkDashboardAnimInfo) super.recordPostLayoutInformation(aState,
				aViewHolder);
		return getItemHolderInfo((BarkDogViewHolder) aViewHolder, theInfo);
	}

	/**
	 * Every holder info the base class creates comes from here, which the casts in the record
	 * methods rely on.
	 */
	@Override
	public ItemHolderInfo obtainHolderInfo()
	{
		return new BarkDashboardAnimInfo();
	}

	@Override
	public boolean animateChange(final RecyclerView.ViewHolder aOldHolder, 
			final RecyclerView.ViewHolder aNewHolder, final ItemHolderInfo aPreInfo, 
			final ItemHolderInfo aPostInfo)
	{
		final BarkDogViewHolder theNewHolder = (BarkDogViewHolder) aNewHolder;
		final boolean theAnimated;
		if (aOldHolder != aNewHolder) 
		{
			// different ViewHolders - use the default implementation of animating change
			theAnimated = super.animateChange(aOldHolder, aNewHolder, aPreInfo, aPostInfo);
		} 
		else 
		{
			// same view holder: animate the color and selection change ourselves
			final BarkDashboardAnimInfo l_prevInfo = (BarkDashboardAnimInfo) aPreInfo;
			final BarkDashboardAnimInfo l_postInfo = (BarkDashboardAnimInfo) aPostInfo;

			ValueAnimator l_colorAnimation = null;
			AnimatorSet l_selectAnimation = null;

			// The color animates even when both colors match, so a same-holder change always
			// produces an animation that must be finished.
			final int l_prevColor = l_prevInfo.selectedViewColor;
			final int l_newColor = l_postInfo.selectedViewColor;

			final ViewGroup l_selectedView = theNewHolder.mSelectedView;

			AnimatorInfo l_runningInfo = mAnimatorMap.get(aNewHolder);
			if (l_runningInfo != null) 
			{
				// end previous animations, so we don't cascade changes back on other changes; unlike
				// cancel, end also runs the start callbacks of parts not yet started
				l_runningInfo.mOverallAnimation.end();
			}

			// Change the background color
			l_colorAnimation = ObjectAnimator.ofInt(l_selectedView, "backgroundColor", l_prevColor, l_newColor);
			((ObjectAnimator) l_colorAnimation).setEvaluator(mColorEvaluator);

			// Animate the selected selection
			if (l_postInfo.isSelected != l_prevInfo.isSelected)
			{
				// run the animation that will show/hide the selected portion of the view holder
				final int l_duration = 150;
				
				// Expanding grows the height from 1 px to the measured height, then slides the
				// section down from above. For example, a target of 120 animates heights 1 to 120
				// over 150 ms.
				if (l_postInfo.isSelected)
				{
					// expand the selected section to its full height
					final ValueAnimator l_heightAnimator = createExpandAnimator(l_selectedView, l_duration);
					l_heightAnimator.addListener(new SimpleAnimatorListener()
					{
						@Override
						public void onAnimationStart(Animator animation)
						{
							// hide the selected section
							l_selectedView.setVisibility(View.INVISIBLE);
						}
					});

					// create the animation that will make the selected section visible
					AnimatorSet l_set = new AnimatorSet();
					// Plays only after the height growth, so the content slides into space that
					// already exists.
					final Animator l_translateAnimator = createEnterAnimation(l_selectedView, l_duration);
					l_set.playSequentially(l_heightAnimator, l_translateAnimator);
					l_selectAnimation = l_set;

					l_translateAnimator.addListener(new SimpleAnimatorListener()
					{
						@Override
						public void onAnimationStart(Animator animation)
						{
							// just before the visible animation starts, set the view to visible
							l_selectedView.setTranslationY(0);
							l_selectedView.setVisibility(View.VISIBLE);
						}});
				}
				else
				{
					// Create the animation to hide the selected view
					final ValueAnimator l_heightAnimator = createCollapseAnimator(l_selectedView, l_duration);

					AnimatorSet l_set = new AnimatorSet();
					// Collapsing slides the section up by its full height first, then shrinks the
					// height to 0.
					final ObjectAnimator l_translateAnimator = ObjectAnimator.ofFloat(l_selectedView,
							"translationY", 0, -l_selectedView.getMeasuredHeight());
					l_translateAnimator.setDuration(l_duration);
					l_set.playSequentially(l_translateAnimator, l_heightAnimator);
					l_set.addListener(new SimpleAnimatorListener()
					{
						// Set on cancel. The end callback still fires after a cancel, and this
						// flag keeps it from repeating the GONE.
						public boolean mIsCancelled;

						@Override
						public void onAnimationStart(Animator animation)
						{
							// for the translation to work, need to set visibility before hand, then 
							// set to 'GONE' after the translation
							l_selectedView.setVisibility(View.VISIBLE);
						}

						@Override
						public void onAnimationCancel(Animator animation)
						{
							mIsCancelled = true;
							l_selectedView.setVisibility(View.GONE);
						}

						@Override
						public void onAnimationEnd(Animator animation)
						{
							if (!mIsCancelled)
							{
								l_selectedView.setVisibility(View.GONE);
							}
						}});
					l_selectAnimation = l_set;
				}
			}

			// play the color change together with the selection change
			AnimatorSet l_overallSet = new AnimatorSet();
			ArrayList<Animator> l_animations = new ArrayList<Animator>();

			l_animations.add(l_colorAnimation);

			if (l_selectAnimation != null)
			{
				l_animations.add(l_selectAnimation);
			}
			l_overallSet.playTogether(l_animations);

			final ViewHolder l_finalNewHolder = aNewHolder;
			l_overallSet.addListener(new SimpleAnimatorListener()
			{
				@Override
				public void onAnimationEnd(Animator animation)
				{
					// Required for every animateChange that returns true, or RecyclerView keeps
					// treating the holder as animating.
					dispatchAnimationFinished(l_finalNewHolder);

					// no longer running, so forget this animation
					synchronized(mAnimatorMap)
					{
						mAnimatorMap.remove(l_finalNewHolder);
					}
				}
			});

			l_overallSet.start();

			// save state of animation, for possible ending later
			l_runningInfo = new AnimatorInfo(l_overallSet);
			// Put after the end above. The ended set's end listener has already removed the old
			// entry, so the new entry stays.
			mAnimatorMap.put(aNewHolder, l_runningInfo);
			theAnimated = true;
		}

		return theAnimated;
	}

	@Override
	public void endAnimation(ViewHolder aItem)
	{
		super.endAnimation(aItem);
		if (!mAnimatorMap.isEmpty())
		{
			final int l_numRunning = mAnimatorMap.size();
			// Iterates backwards because end() fires listeners that remove entries, which would
			// shift indices not yet visited.
			for (int i = l_numRunning - 1; i >= 0; i--) 
			{
				if (aItem == mAnimatorMap.keyAt(i)) 
				{
					AnimatorInfo l_animatorInfo = mAnimatorMap.valueAt(i);
					l_animatorInfo.mOverallAnimation.end();
				}
			}
		}
	}

	@Override
	public boolean isRunning()
	{
		// The base class does not track these custom sets, so entries still in the map keep the
		// animator reported as running.
		return super.isRunning() || !mAnimatorMap.isEmpty();
	}

	@Override
	public void endAnimations()
	{
		super.endAnimations();
		if (!mAnimatorMap.isEmpty())
		{
			final int l_numRunning = mAnimatorMap.size();
			// Backwards for the same reason as in endAnimation: each end() removes its own entry.
			for (int i = l_numRunning - 1; i >= 0; i--) 
			{
				AnimatorInfo l_animatorInfo = mAnimatorMap.valueAt(i);
				l_animatorInfo.mOverallAnimation.end();
			}
		}
	}

	private static Animator createEnterAnimation(final View aView, final int aDuration)
	{
		final ObjectAnimator l_translateAnimator = ObjectAnimator.ofFloat(aView, "translationY",
				-aView.getMeasuredHeight(), 0);
		l_translateAnimator.setDuration(aDuration);
		return l_translateAnimator;
	}

	private static ValueAnimator createExpandAnimator(final View aView, final int aDuration)
	{
		// Measures at the parent's width with unbounded height to get the wrap-content height the
		// view will expand to.
		final View l_parent = (View)aView.getParent();
		final int l_matchParentMeasureSpec = View.MeasureSpec.makeMeasureSpec(l_parent.getWidth(), 
				View.MeasureSpec.EXACTLY);
		final int l_wrapContentMeasureSpec = View.MeasureSpec.makeMeasureSpec(0,
				View.MeasureSpec.UNSPECIFIED);
		aView.measure(l_matchParentMeasureSpec, l_wrapContentMeasureSpec);
		final int l_targetHeight = aView.getMeasuredHeight();

		final ValueAnimator l_valueAnimator = ValueAnimator.ofInt(1, l_targetHeight);
		l_valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener()
		{
			@Override
			public void onAnimationUpdate(ValueAnimator animation)
			{
				aView.getLayoutParams().height = (Integer) animation.getAnimatedValue();
				aView.requestLayout();
			}
		});
		l_valueAnimator.addListener(new SimpleAnimatorListener()
		{
			@Override
			public void onAnimationEnd(Animator animation)
			{
				// Restores wrap_content so later content changes resize the view instead of
				// keeping a fixed animated height.
				aView.getLayoutParams().height = LayoutParams.WRAP_CONTENT;
			}
		});
		l_valueAnimator.setDuration(aDuration);

		return l_valueAnimator;
	}

	private static ValueAnimator createCollapseAnimator(final View aView, final int aDuration)
	{
		// Uses the last measured height, so the view must already have been measured.
		final int l_initialHeight = aView.getMeasuredHeight();

		final ValueAnimator l_valueAnimator = ValueAnimator.ofInt(l_initialHeight, 0);
		l_valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener()
		{
			@Override
			public void onAnimationUpdate(ValueAnimator animation)
			{
				aView.getLayoutParams().height = (Integer) animation.getAnimatedValue();
				aView.requestLayout();
			}
		});
		l_valueAnimator.addListener(new SimpleAnimatorListener()
		{
			@Override
			public void onAnimationEnd(Animator animation)
			{
				// The set's end listener sets the view to GONE right after this, so restoring
				// wrap_content does not show the view again.
				aView.getLayoutParams().height = LayoutParams.WRAP_CONTENT;
			}
		});
		l_valueAnimator.setDuration(aDuration);

		return l_valueAnimator;
	}

	/**
	 * Bark Dashboard Animation Info.
	 */
	private static class BarkDashboardAnimInfo extends ItemHolderInfo
	{

		/**
		 * Color of the selected view.
		 */
		int selectedViewColor;

		/**
		 * Whether item is currently selected or not. 
		 */
		boolean isSelected;
	}

	
	/**
	 * Animation info.
	 */
	private static class AnimatorInfo
	{
		/**
		 * Animation of specific change that is currently running for the given
		 * view holder.
		 */
		Animator mOverallAnimation;
		
		public AnimatorInfo(Animator aOverallAnimation)
		{
			mOverallAnimation = aOverallAnimation;		
		}
	}
}
