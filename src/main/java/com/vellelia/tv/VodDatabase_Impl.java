/*
 * Describes and opens the SQLite schema for the Vod data through Room: three tables (vod_sources,
 * vod_items and playback_state) plus a unique index on vod_items. On a new database the open
 * delegate creates the tables and records an identity hash. On each open it starts the
 * invalidation tracker, and onValidateSchema compares each table's live structure against expected
 * column and index descriptions, stopping at the first mismatch. The same three table names are
 * also passed to clearAllTables and the invalidation tracker, so adding a table means updating
 * each of these places. The DAO is created lazily, once, and then shared by every caller.
 */
package com.vellelia.tv;

import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenDelegate;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.SQLite;
import androidx.sqlite.SQLiteConnection;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

@SuppressWarnings({"unchecked", "deprecation"})
public final class VodDatabase_Impl extends VodDatabase {
  // Cached DAO, null until the first vodDao call; volatile so the unlocked read in vodDao sees a
  // fully constructed object published by another thread.
  public volatile VodDao_Impl _vodDao;

  @Override
  public final RoomOpenDelegate createOpenDelegate() {
    // The first argument is the schema version, and the first hash string is the same value that
    // createAllTables writes into room_master_table, which Room compares with this one when
    // opening. The tables created below and the descriptions in onValidateSchema describe one
    // schema, so changing either one alone makes validation fail.
    final RoomOpenDelegate _openDelegate = new RoomOpenDelegate(6, "d2d82f77d004df96f8d7473c715d8c81", "ab00f10834066367fabd8ea01a7d98a0") {
      @Override
      public void createAllTables(final SQLiteConnection connection) {
        // IF NOT EXISTS turns each statement into a no-op for a table that is already present, so
        // rerunning leaves existing rows alone; the five columns after serverUrl are nullable.
        SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS `vod_sources` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `name` TEXT NOT NULL, `source_type` TEXT NOT NULL, `serverUrl` TEXT NOT NULL, `userAgent` TEXT, `referer` TEXT, `origin` TEXT, `username` TEXT, `password` TEXT)");
        SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS `vod_items` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `source_id` INTEGER NOT NULL, `stream_id` TEXT NOT NULL, `stream_id_internal` INTEGER NOT NULL, `name` TEXT NOT NULL, `poster_url` TEXT, `type` TEXT NOT NULL, `category` TEXT, `plot` TEXT, `playback_url` TEXT, `container_extension` TEXT, `added_timestamp` INTEGER NOT NULL)");
        // The unique index allows one row per (stream_id, source_id) pair: the same stream_id may
        // appear under two sources, but a second insert of an existing pair breaks the constraint.
        SQLite.execSQL(connection, "CREATE UNIQUE INDEX IF NOT EXISTS `index_vod_items_stream_id_source_id` ON `vod_items` (`stream_id`, `source_id`)");
        // playback_state is keyed by stream_id alone and has no source column, so one stream_id
        // maps to at most one saved position.
        SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS `playback_state` (`stream_id` TEXT NOT NULL, `last_position_ms` INTEGER NOT NULL, `duration_ms` INTEGER NOT NULL, `episode_number` INTEGER, `episode_title` TEXT, `last_updated` INTEGER NOT NULL, PRIMARY KEY(`stream_id`))");
        SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // INSERT OR REPLACE on a fixed id keeps exactly one row in room_master_table, so it
        // overwrites the hash instead of adding a second row.
        SQLite.execSQL(connection, "INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'd2d82f77d004df96f8d7473c715d8c81')");
      }

      @Override
      public void dropAllTables(final SQLiteConnection connection) {
        // Only the three entity tables are dropped and room_master_table stays; no table declares
        // foreign keys, so the drop order does not matter.
        SQLite.execSQL(connection, "DROP TABLE IF EXISTS `vod_sources`");
        SQLite.execSQL(connection, "DROP TABLE IF EXISTS `vod_items`");
        SQLite.execSQL(connection, "DROP TABLE IF EXISTS `playback_state`");
      }

      @Override
      public void onCreate(final SQLiteConnection connection) {
      }

      @Override
      public void onOpen(final SQLiteConnection connection) {
        // Connects the invalidation tracker to this connection on every open, so observers of the
        // three tables get change notifications.
        internalInitInvalidationTracker(connection);
      }

      @Override
      public void onPreMigrate(final SQLiteConnection connection) {
        DBUtil.dropFtsSyncTriggers(connection);
      }

      @Override
      public void onPostMigrate(final SQLiteConnection connection) {
      }

      @Override
      public RoomOpenDelegate.ValidationResult onValidateSchema(
          final SQLiteConnection connection) {
        // Expected description of vod_sources, built from the same columns as its CREATE
        // statement; the initial capacity 9 is its column count.
        final HashMap<String, TableInfo.Column> _columnsVodSources = new HashMap<String, TableInfo.Column>(9);
        // The primary-key position 1 appears only on each table's primary key column. The true/false flag
        // follows NOT NULL in the CREATE statement; for example, userAgent is nullable and so gets
        // false.
        _columnsVodSources.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
        _columnsVodSources.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, 1));
        _columnsVodSources.put("source_type", new TableInfo.Column("source_type", "TEXT", true, 0, null, 1));
        _columnsVodSources.put("serverUrl", new TableInfo.Column("serverUrl", "TEXT", true, 0, null, 1));
        _columnsVodSources.put("userAgent", new TableInfo.Column("userAgent", "TEXT", false, 0, null, 1));
        _columnsVodSources.put("referer", new TableInfo.Column("referer", "TEXT", false, 0, null, 1));
        _columnsVodSources.put("origin", new TableInfo.Column("origin", "TEXT", false, 0, null, 1));
        _columnsVodSources.put("username", new TableInfo.Column("username", "TEXT", false, 0, null, 1));
        _columnsVodSources.put("password", new TableInfo.Column("password", "TEXT", false, 0, null, 1));
        final HashSet _foreignKeysVodSources = new HashSet(0);
        final HashSet<TableInfo.Index> _indicesVodSources = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoVodSources = new TableInfo("vod_sources", _columnsVodSources, _foreignKeysVodSources, _indicesVodSources);
        // TableInfo.read reads the live table's columns, foreign keys and indices, and equals
        // compares the whole structure, so a changed type, nullability, primary-key position or an
        // extra column each count as a mismatch.
        final TableInfo _existingVodSources = TableInfo.read(connection, "vod_sources");
        if (!_infoVodSources.equals(_existingVodSources)) {
          // Validation returns at the first failing table, so later tables go unchecked; the
          // message names the table and entity class and prints both descriptions.
          return new RoomOpenDelegate.ValidationResult(false, "vod_sources(com.vellelia.tv.VodSource).\n"
                  + " Expected:\n" + _infoVodSources + "\n"
                  + " Found:\n" + _existingVodSources);
        }
        final HashMap<String, TableInfo.Column> _columnsVodItems = new HashMap<String, TableInfo.Column>(12);
        _columnsVodItems.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
        _columnsVodItems.put("source_id", new TableInfo.Column("source_id", "INTEGER", true, 0, null, 1));
        _columnsVodItems.put("stream_id", new TableInfo.Column("stream_id", "TEXT", true, 0, null, 1));
        _columnsVodItems.put("stream_id_internal", new TableInfo.Column("stream_id_internal", "INTEGER", true, 0, null, 1));
        _columnsVodItems.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, 1));
        _columnsVodItems.put("poster_url", new TableInfo.Column("poster_url", "TEXT", false, 0, null, 1));
        _columnsVodItems.put("type", new TableInfo.Column("type", "TEXT", true, 0, null, 1));
        _columnsVodItems.put("category", new TableInfo.Column("category", "TEXT", false, 0, null, 1));
        _columnsVodItems.put("plot", new TableInfo.Column("plot", "TEXT", false, 0, null, 1));
        _columnsVodItems.put("playback_url", new TableInfo.Column("playback_url", "TEXT", false, 0, null, 1));
        _columnsVodItems.put("container_extension", new TableInfo.Column("container_extension", "TEXT", false, 0, null, 1));
        _columnsVodItems.put("added_timestamp", new TableInfo.Column("added_timestamp", "INTEGER", true, 0, null, 1));
        final HashSet _foreignKeysVodItems = new HashSet(0);
        final HashSet<TableInfo.Index> _indicesVodItems = new HashSet<TableInfo.Index>(1);
        // Must mirror the CREATE UNIQUE INDEX statement: same name, unique flag true, columns
        // stream_id then source_id, both ascending.
        _indicesVodItems.add(new TableInfo.Index("index_vod_items_stream_id_source_id", true, Arrays.asList("stream_id", "source_id"), Arrays.asList("ASC", "ASC")));
        final TableInfo _infoVodItems = new TableInfo("vod_items", _columnsVodItems, _foreignKeysVodItems, _indicesVodItems);
        final TableInfo _existingVodItems = TableInfo.read(connection, "vod_items");
        if (!_infoVodItems.equals(_existingVodItems)) {
          return new RoomOpenDelegate.ValidationResult(false, "vod_items(com.vellelia.tv.VodItem).\n"
                  + " Expected:\n" + _infoVodItems + "\n"
                  + " Found:\n" + _existingVodItems);
        }
        // playback_state has a TEXT primary key rather than an autoincrement INTEGER one, which is
        // why stream_id carries primary-key position 1 here.
        final HashMap<String, TableInfo.Column> _columnsPlaybackState = new HashMap<String, TableInfo.Column>(6);
        _columnsPlaybackState.put("stream_id", new TableInfo.Column("stream_id", "TEXT", true, 1, null, 1));
        _columnsPlaybackState.put("last_position_ms", new TableInfo.Column("last_position_ms", "INTEGER", true, 0, null, 1));
        _columnsPlaybackState.put("duration_ms", new TableInfo.Column("duration_ms", "INTEGER", true, 0, null, 1));
        _columnsPlaybackState.put("episode_number", new TableInfo.Column("episode_number", "INTEGER", false, 0, null, 1));
        _columnsPlaybackState.put("episode_title", new TableInfo.Column("episode_title", "TEXT", false, 0, null, 1));
        _columnsPlaybackState.put("last_updated", new TableInfo.Column("last_updated", "INTEGER", true, 0, null, 1));
        final HashSet _foreignKeysPlaybackState = new HashSet(0);
        final HashSet<TableInfo.Index> _indicesPlaybackState = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoPlaybackState = new TableInfo("playback_state", _columnsPlaybackState, _foreignKeysPlaybackState, _indicesPlaybackState);
        final TableInfo _existingPlaybackState = TableInfo.read(connection, "playback_state");
        if (!_infoPlaybackState.equals(_existingPlaybackState)) {
          return new RoomOpenDelegate.ValidationResult(false, "playback_state(com.vellelia.tv.PlaybackState).\n"
                  + " Expected:\n" + _infoPlaybackState + "\n"
                  + " Found:\n" + _existingPlaybackState);
        }
        // Reached only when all three tables matched; the null means there is no error message.
        return new RoomOpenDelegate.ValidationResult(true, null);
      }
    };
    return _openDelegate;
  }

  @Override
  public void clearAllTables() {
    // Deletes the rows of the three tables but keeps the tables; the false flag fits a schema
    // whose validation expects no foreign keys on any table.
    super.performClear(false, "vod_sources", "vod_items", "playback_state");
  }

  @Override
  public final InvalidationTracker createInvalidationTracker() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // Both maps are empty because the schema has no shadow tables and no views, so only these
    // three table names can be observed.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "vod_sources", "vod_items", "playback_state");
  }

  @Override
  public final Map getRequiredTypeConverters() {
    final HashMap<Class<?>, List<?>> _typeConvertersMap = new HashMap<Class<?>, List<?>>();
    // VodDao is listed with an empty list, meaning it needs no type converters.
    _typeConvertersMap.put(VodDao.class, Collections.EMPTY_LIST);
    return _typeConvertersMap;
  }

  @Override
  public final Set getRequiredAutoMigrationSpecs() {
    final HashSet<Object> _autoMigrationSpecsSet = new HashSet<Object>();
    return _autoMigrationSpecsSet;
  }

  @Override
  public final List getAutoMigrations(
      final Map autoMigrationSpecs) {
    // No auto-migrations are supplied, so the autoMigrationSpecs argument is never read.
    final List<Object> _autoMigrations = new ArrayList<Object>();
    return _autoMigrations;
  }

  @Override
  public final VodDao vodDao() {
    // Fast path: once the DAO exists, it is returned without taking the lock.
    if (_vodDao != null) {
      return _vodDao;
    } else {
      synchronized(this) {
        // Checked again under the lock because two threads can both see null above; only the first
        // creates a VodDao_Impl, and the second returns that same instance.
        if(_vodDao == null) {
          _vodDao = new VodDao_Impl(this);
        }
        return _vodDao;
      }
    }
  }
}
