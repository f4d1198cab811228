/*
 * Abstract Room database base that declares no DAOs or entities.
 */
package com.example.ksopal.util;

import androidx.room.RoomDatabase;

public abstract class BiletDatabase extends RoomDatabase {
}
