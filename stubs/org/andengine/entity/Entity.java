/* Stand-in for AndEngine (org.andengine), which no registry here serves: only what this game calls. */
package org.andengine.entity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/** Position (relative to the parent), size, visibility, z-index and children; each frame updates the children. */
public class Entity {
	private static final Comparator<Entity> Z_INDEX_COMPARATOR = new Comparator<Entity>() {
		@Override
		public int compare(final Entity pA, final Entity pB) {
			return Integer.compare(pA.mZIndex, pB.mZIndex);
		}
	};

	protected float mX;
	protected float mY;
	protected float mWidth;
	protected float mHeight;
	private boolean mVisible = true;
	private int mZIndex;
	/**
	 * Stored only: scene position and hit tests here ignore rotation, unlike AndEngine, which
	 * applies it.
	 */
	private float mRotation;
	private Entity mParent;
	private final List<Entity> mChildren = new ArrayList<Entity>();

	public Entity(final float pX, final float pY) {
		this.mX = pX;
		this.mY = pY;
	}

	public float getX() {
		return this.mX;
	}

	public float getY() {
		return this.mY;
	}

	public void setPosition(final float pX, final float pY) {
		this.mX = pX;
		this.mY = pY;
	}

	public float getWidth() {
		return this.mWidth;
	}

	public float getHeight() {
		return this.mHeight;
	}

	public float getSceneX() {
		return this.mParent == null ? this.mX : this.mParent.getSceneX() + this.mX;
	}

	public float getSceneY() {
		return this.mParent == null ? this.mY : this.mParent.getSceneY() + this.mY;
	}

	public boolean isVisible() {
		return this.mVisible;
	}

	public void setVisible(final boolean pVisible) {
		this.mVisible = pVisible;
	}

	public void setZIndex(final int pZIndex) {
		this.mZIndex = pZIndex;
	}

	public void setRotation(final float pRotation) {
		this.mRotation = pRotation;
	}

	/**
	 * No check that the entity already has a parent, unlike AndEngine, which throws an
	 * IllegalStateException.
	 */
	public void attachChild(final Entity pEntity) {
		pEntity.mParent = this;
		this.mChildren.add(pEntity);
	}

	/** Detaching an entity that is not a child does nothing. */
	public boolean detachChild(final Entity pEntity) {
		if (this.mChildren.remove(pEntity)) {
			pEntity.mParent = null;
			return true;
		}
		return false;
	}

	public void sortChildren() {
		Collections.sort(this.mChildren, Z_INDEX_COMPARATOR);
	}

	public void onUpdate(final float pSecondsElapsed) {
		this.onManagedUpdate(pSecondsElapsed);
	}

	protected void onManagedUpdate(final float pSecondsElapsed) {
		for (int i = 0; i < this.mChildren.size(); i++) {
			this.mChildren.get(i).onUpdate(pSecondsElapsed);
		}
	}
}
