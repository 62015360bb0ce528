/*
 * Creates pooled snowflake or leaf entities and adds them to the entity manager. Each is given a
 * random size, a matching transparency and image, friction, a force range and an ActionSnow AI
 * action. initialize scatters a batch of them over the view. spawn places one entity above the top
 * edge, or just outside the side the wind comes from.
 */
package com.wellelia.rapidtoss.Spawner;

import com.wellelia.pixelengine.Entity.EnvironmentalEntity;
import com.wellelia.pixelengine.Graphics.DrawableImage;
import com.wellelia.pixelengine.Graphics.PrimativeQuad;
import com.wellelia.pixelengine.Graphics.PrimativeTexture;
import com.wellelia.pixelengine.ObjectRegistry;
import com.wellelia.pixelengine.Utility.Utility;
import com.wellelia.rapidtoss.Action.ActionSnow;
import com.wellelia.rapidtoss.Global;
import com.wellelia.rapidtoss.Level.LevelSettings;

public class SnowSpawner
{
	/**
	 * Type codes passed to initialize and spawn; they choose between spawnSnow and spawnLeaf.
	 */
	public static final int SNOW = 0;
	public static final int LEAF = 1;

	public static void initialize(int type, int number)
	{
		float halfViewWidthInGame = ObjectRegistry.contextParameters.halfViewWidthInGame;
		float halfViewHeightInGame = ObjectRegistry.contextParameters.halfViewHeightInGame;

		for (int i = 0; i < number; i++)
		{
			EnvironmentalEntity envEntity = null;

			if (type == SNOW)
				envEntity = spawnSnow();
			else if (type == LEAF)
				envEntity = spawnLeaf();

			envEntity.position.X = Utility.getRandomFloat(-halfViewWidthInGame, halfViewWidthInGame);
			envEntity.position.Y = Utility.getRandomFloat(-halfViewHeightInGame, Global.top);

			ObjectRegistry.entityManager.add(envEntity);
		}
	}

	public static EnvironmentalEntity spawnSnow()
	{
		EnvironmentalEntity snow = ObjectRegistry.superPool.get(EnvironmentalEntity.class);

		snow.imageScale.setBaseValue(Utility.getRandomFloat(.2f, 2.25f));
		snow.entityScale.setBaseValue(snow.imageScale.getBase());
		// Larger flakes are more transparent: alpha is 1.42 at scale 0.2 and 0.6 at scale 2.25.
		snow.color.color[3] = 1.5f - snow.imageScale.getBase() / 2.5f;

		DrawableImage image;

		// Scale bands choose the sharp, mid-blur or blurry snow image, with limits at 0.75 and
		// 1.5.
		if (snow.imageScale.getBase() < .75f)
			image = ObjectRegistry.libraryDrawableImage.getRecyclableImage("snow");
		else if (snow.imageScale.getBase() < 1.5f)
			image = ObjectRegistry.libraryDrawableImage.getRecyclableImage("snow_mid_blur");
		else
			image = ObjectRegistry.libraryDrawableImage.getRecyclableImage("snow_blurry");

		snow.setImage(image);

		snow.frictionX.setBaseValue(.005f);
		snow.frictionY.setBaseValue(.005f);

		snow.addAIAction(ObjectRegistry.superPool.get(ActionSnow.class));

		snow.maxForce.setBaseValue(20);
		snow.minForce.setBaseValue(5);

		return snow;
	}

	public static EnvironmentalEntity spawnLeaf()
	{
		EnvironmentalEntity leaf = ObjectRegistry.superPool.get(EnvironmentalEntity.class);

		leaf.imageScale.setBaseValue(Utility.getRandomFloat(.2f, 1.25f));
		leaf.entityScale.setBaseValue(leaf.imageScale.getBase());
		// Only the second colour component is randomised, within 0.39 to 1; the alpha set here is
		// replaced on the next line.
		leaf.color.setColor(1, Utility.getRandomFloat(.39f, 1f), 1, 1);
		// Alpha runs from about 1.02 at scale 0.2 down to about 0.32 at scale 1.25.
		leaf.color.color[3] = 1.15f - leaf.imageScale.getBase() / 1.5f;

		String res;

		// The coin toss alone decides the texture, because each branch picks the same resource for
		// every scale band.
		if (Utility.tossCoin())
		{
			if (leaf.imageScale.getBase() < .45f)
				res = "leaf1";
			else if (leaf.imageScale.getBase() < .85f)
				res = "leaf1";
			else
				res = "leaf1";
		}
		else
		{
			if (leaf.imageScale.getBase() < .45f)
				res = "leaf2";
			else if (leaf.imageScale.getBase() < .85f)
				res = "leaf2";
			else
				res = "leaf2";
		}

		// Each leaf builds its own quad from the allocated texture before it is wrapped as a
		// recyclable image.
		PrimativeQuad quad = new PrimativeQuad((PrimativeTexture) ObjectRegistry.libraryPrimative.allocateTexture(res));
		DrawableImage image = ObjectRegistry.libraryDrawableImage.getRecyclableImage(quad);
		leaf.setImage(image);

		leaf.rotation = Utility.getRandomFloat(0, 360);

		leaf.frictionX.setBaseValue(.005f);
		leaf.frictionY.setBaseValue(.005f);

		leaf.addAIAction(ObjectRegistry.superPool.get(ActionSnow.class));

		leaf.maxForce.setBaseValue(20);
		leaf.minForce.setBaseValue(5);

		return leaf;
	}

	public static void spawn(int type)
	{
		float halfViewWidthInGame = ObjectRegistry.contextParameters.halfViewWidthInGame;
		float halfViewHeightInGame = ObjectRegistry.contextParameters.halfViewHeightInGame;

		EnvironmentalEntity envEntity = null;

		if (type == SNOW)
			envEntity = spawnSnow();
		else if (type == LEAF)
			envEntity = spawnLeaf();

		// Entities enter from the side the wind blows from
		float direction = -Math.signum(LevelSettings.windLevel);

		// baseY sits one third of a half-height above the top edge; for example, half-height 10
		// gives 13.33.
		float baseY = halfViewHeightInGame + halfViewHeightInGame / 3;
		// The spread grows with wind strength but is capped so the lowest Y is the bottom edge.
		// With half-height 10 and wind 0.5 the spread is 5, giving Y from 8.33 to 13.33. With wind
		// 3 the spread is capped at 23.33, giving Y from -10 to 13.33.
		float yVariance = Math.min(2 * halfViewHeightInGame * Math.abs(LevelSettings.windLevel) / 2f, halfViewHeightInGame * 2 + halfViewHeightInGame / 3);

		envEntity.position.Y = Utility.getRandomFloat(baseY - yVariance, baseY);

		// An entity fully above the view may start anywhere across its width. Otherwise it sits
		// one half-width outside the side edge facing the wind. With zero wind, direction is 0, so
		// that X is 0.
		if (envEntity.position.Y - envEntity.getScaledHalfHeight() > halfViewHeightInGame)
			envEntity.position.X = Utility.getRandomFloat(-halfViewWidthInGame, halfViewWidthInGame);
		else
			envEntity.position.X = direction * halfViewWidthInGame + envEntity.getScaledHalfWidth() * direction;

		ObjectRegistry.entityManager.add(envEntity);
	}
}
