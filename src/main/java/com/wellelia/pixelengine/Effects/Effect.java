package com.wellelia.pixelengine.Effects;

import com.wellelia.pixelengine.Affects.Affect;

/**
 * An affect run by an owner's EffectManager, usually changing its colour or scale over time.
 */
public abstract class Effect extends Affect {
}
