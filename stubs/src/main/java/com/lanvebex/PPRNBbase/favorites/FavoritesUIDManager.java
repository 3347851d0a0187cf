package com.lanvebex.PPRNBbase.favorites;

/**
 * Stand-in for the host's FavoritesUIDManager.
 */
public class FavoritesUIDManager
{
}
