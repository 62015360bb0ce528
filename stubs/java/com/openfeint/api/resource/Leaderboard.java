// Stand-in for the OpenFeint SDK: a leaderboard by its id.
package com.openfeint.api.resource;

public class Leaderboard {
	public final String resourceID;

	public Leaderboard(String resourceId) {
		resourceID = resourceId;
	}
}
