/* Stand-in for AndEngine (org.andengine), which no registry here serves: only what this game calls. */
package org.andengine.entity.scene;

import java.util.ArrayList;
import java.util.List;

import org.andengine.engine.handler.IUpdateHandler;
import org.andengine.entity.Entity;
import org.andengine.entity.scene.background.Background;
import org.andengine.input.touch.TouchEvent;

/**
 * Runs its update handlers, then its entities, each frame. A touch goes to the registered areas
 * that hold it, last registered first, until one takes it, else to the scene touch listener.
 */
public class Scene extends Entity {
	private final List<IUpdateHandler> mUpdateHandlers = new ArrayList<IUpdateHandler>();
	private final List<ITouchArea> mTouchAreas = new ArrayList<ITouchArea>();
	private IOnSceneTouchListener mOnSceneTouchListener;
	private boolean mTouchAreaBindingOnActionDownEnabled;
	private ITouchArea mBoundTouchArea;
	private Background mBackground;

	public Scene() {
		super(0, 0);
	}

	/**
	 * Only kept: nothing here draws it, while AndEngine paints the scene's background each frame.
	 */
	public void setBackground(final Background pBackground) {
		this.mBackground = pBackground;
	}

	public void registerUpdateHandler(final IUpdateHandler pUpdateHandler) {
		this.mUpdateHandlers.add(pUpdateHandler);
	}

	public void registerTouchArea(final ITouchArea pTouchArea) {
		this.mTouchAreas.add(pTouchArea);
	}

	public void unregisterTouchArea(final ITouchArea pTouchArea) {
		this.mTouchAreas.remove(pTouchArea);
	}

	public void setOnSceneTouchListener(final IOnSceneTouchListener pOnSceneTouchListener) {
		this.mOnSceneTouchListener = pOnSceneTouchListener;
	}

	/** When set, the area that takes an ACTION_DOWN gets the rest of that gesture. */
	public void setTouchAreaBindingOnActionDownEnabled(final boolean pEnabled) {
		this.mTouchAreaBindingOnActionDownEnabled = pEnabled;
	}

	/** This game sets no child scenes, so there is none to clear. */
	public void clearChildScene() {
	}

	@Override
	protected void onManagedUpdate(final float pSecondsElapsed) {
		for (int i = 0; i < this.mUpdateHandlers.size(); i++) {
			this.mUpdateHandlers.get(i).onUpdate(pSecondsElapsed);
		}
		super.onManagedUpdate(pSecondsElapsed);
	}

	public boolean onSceneTouchEvent(final TouchEvent pSceneTouchEvent) {
		final int action = pSceneTouchEvent.getAction();
		final float x = pSceneTouchEvent.getX();
		final float y = pSceneTouchEvent.getY();
		if (action != TouchEvent.ACTION_DOWN && this.mBoundTouchArea != null) {
			final ITouchArea bound = this.mBoundTouchArea;
			if (action != TouchEvent.ACTION_MOVE) {
				this.mBoundTouchArea = null;
			}
			if (bound.onAreaTouched(pSceneTouchEvent, x - bound.getSceneX(), y - bound.getSceneY())) {
				return true;
			}
		}
		for (int i = this.mTouchAreas.size() - 1; i >= 0; i--) {
			final ITouchArea area = this.mTouchAreas.get(i);
			if (area.contains(x, y)
					&& area.onAreaTouched(pSceneTouchEvent, x - area.getSceneX(), y - area.getSceneY())) {
				if (action == TouchEvent.ACTION_DOWN && this.mTouchAreaBindingOnActionDownEnabled) {
					this.mBoundTouchArea = area;
				}
				return true;
			}
		}
		return this.mOnSceneTouchListener != null
				&& this.mOnSceneTouchListener.onSceneTouchEvent(this, pSceneTouchEvent);
	}
}
