/*
 * Converts between three SQLite tables (vod_sources, vod_items and playback_state) and VodSource,
 * VodItem and PlaybackState objects for the VodDao interface. Writes go through three insert
 * adapters built once in init; each pairs an INSERT statement with a bind method that copies
 * entity fields to positional parameters. Reads prepare a SELECT, look up column indices, step
 * through the rows and rebuild objects field by field. Every call borrows a connection through the
 * Room helpers performSuspending, createFlow or performInTransactionSuspending, which decide
 * whether access is read-only and whether a transaction wraps the block. The two queries returning
 * VodItemWithSource read their item rows twice, and between the passes a batched lookup fills a
 * LongSparseArray keyed by source id.
 */
package com.vellelia.tv

import androidx.collection.LongSparseArray
import androidx.room.EntityInsertAdapter
import androidx.room.coroutines.createFlow
import androidx.room.util.appendPlaceholders
import androidx.room.util.getColumnIndex
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performInTransactionSuspending
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.SQLiteStatement

import com.vellelia.tv.VodSource.SourceType

import kotlinx.coroutines.flow.Flow

/**
 * All fields are vals set once in init, so the object keeps no state between calls; each method
 * prepares and closes its own statements on the connection it is given.
 */
@Suppress("UNCHECKED_CAST", "LocalVariableName", "REDUNDANT_PROJECTION")
public class VodDao_Impl(
  db: VodDatabase_Impl,
) : VodDao {
  /**
   * Database whose connections every method borrows; the same instance goes to each Room helper
   * call.
   */
  @JvmField
  public val __db: VodDatabase_Impl

  /**
   * Inserts sources with ABORT on conflict, so a constraint clash, such as an id that already
   * exists, makes the insert throw instead of overwriting the stored row.
   */
  @JvmField
  public val __insertAdapterOfVodSource: EntityInsertAdapter<VodSource>

  /**
   * Inserts items with REPLACE on conflict: a row that clashes on a unique key is deleted and the
   * new row is written in its place, without an error.
   */
  @JvmField
  public val __insertAdapterOfVodItem: EntityInsertAdapter<VodItem>

  /**
   * Writes playback state with REPLACE, so saving a state whose key clashes with a stored row
   * overwrites that row instead of failing.
   */
  @JvmField
  public val __insertAdapterOfPlaybackState: EntityInsertAdapter<PlaybackState>
  /**
   * Only builds the adapter objects; no SQL runs until an adapter's insert is called with a
   * connection.
   */
  init {
    this.__db = db
    this.__insertAdapterOfVodSource = object : EntityInsertAdapter<VodSource>() {
      // nullif(?, 0) turns an id of 0 into NULL, so an unsaved source built with id 0 gets its key
      // from SQLite, while any other id is inserted as given. The column order here fixes
      // parameter positions 1 to 9 for bind below.
      protected override fun createQuery(): String = "INSERT OR ABORT INTO `vod_sources` (`id`,`name`,`source_type`,`serverUrl`,`userAgent`,`referer`,`origin`,`username`,`password`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?)"

      protected override fun bind(statement: SQLiteStatement, entity: VodSource) {
        // Parameter positions are 1-based and must match the column list in createQuery; moving
        // one field here without changing the SQL would write values into the wrong columns.
        statement.bindLong(1, entity.id.toLong())
        val _tmpName: String? = entity.name
        if (_tmpName == null) {
          statement.bindNull(2)
        } else {
          statement.bindText(2, _tmpName)
        }
        // The enum is stored by its constant name, and a null type is stored as NULL; renaming a
        // constant changes how rows written earlier read back, because readers resolve the stored
        // name with valueOf.
        val _tmp: String? = entity.sourceType?.name
        if (_tmp == null) {
          statement.bindNull(3)
        } else {
          statement.bindText(3, _tmp)
        }
        val _tmpServerUrl: String? = entity.serverUrl
        if (_tmpServerUrl == null) {
          statement.bindNull(4)
        } else {
          statement.bindText(4, _tmpServerUrl)
        }
        val _tmpUserAgent: String? = entity.userAgent
        if (_tmpUserAgent == null) {
          statement.bindNull(5)
        } else {
          statement.bindText(5, _tmpUserAgent)
        }
        val _tmpReferer: String? = entity.referer
        if (_tmpReferer == null) {
          statement.bindNull(6)
        } else {
          statement.bindText(6, _tmpReferer)
        }
        val _tmpOrigin: String? = entity.origin
        if (_tmpOrigin == null) {
          statement.bindNull(7)
        } else {
          statement.bindText(7, _tmpOrigin)
        }
        val _tmpUsername: String? = entity.username
        if (_tmpUsername == null) {
          statement.bindNull(8)
        } else {
          statement.bindText(8, _tmpUsername)
        }
        val _tmpPassword: String? = entity.password
        if (_tmpPassword == null) {
          statement.bindNull(9)
        } else {
          statement.bindText(9, _tmpPassword)
        }
      }
    }
    this.__insertAdapterOfVodItem = object : EntityInsertAdapter<VodItem>() {
      // Uses the same nullif handling for id; the twelve parameters follow this column order, with
      // stream_id as text at position 3 and stream_id_internal as an integer at position 4.
      protected override fun createQuery(): String = "INSERT OR REPLACE INTO `vod_items` (`id`,`source_id`,`stream_id`,`stream_id_internal`,`name`,`poster_url`,`type`,`category`,`plot`,`playback_url`,`container_extension`,`added_timestamp`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?)"

      protected override fun bind(statement: SQLiteStatement, entity: VodItem) {
        // id and sourceId are Ints widened to Long, so every Int value binds without loss.
        statement.bindLong(1, entity.id.toLong())
        statement.bindLong(2, entity.sourceId.toLong())
        // stream_id may be bound as NULL here, but the readers below fetch it with getText as a
        // non-null String.
        val _tmpStreamId: String? = entity.streamId
        if (_tmpStreamId == null) {
          statement.bindNull(3)
        } else {
          statement.bindText(3, _tmpStreamId)
        }
        // stream_id_internal is bound as a plain integer on every insert, separate from the text
        // stream_id.
        statement.bindLong(4, entity.streamIdInternal.toLong())
        val _tmpName: String? = entity.name
        if (_tmpName == null) {
          statement.bindNull(5)
        } else {
          statement.bindText(5, _tmpName)
        }
        val _tmpPosterUrl: String? = entity.posterUrl
        if (_tmpPosterUrl == null) {
          statement.bindNull(6)
        } else {
          statement.bindText(6, _tmpPosterUrl)
        }
        val _tmpType: String? = entity.type
        if (_tmpType == null) {
          statement.bindNull(7)
        } else {
          statement.bindText(7, _tmpType)
        }
        val _tmpCategory: String? = entity.category
        if (_tmpCategory == null) {
          statement.bindNull(8)
        } else {
          statement.bindText(8, _tmpCategory)
        }
        val _tmpPlot: String? = entity.plot
        if (_tmpPlot == null) {
          statement.bindNull(9)
        } else {
          statement.bindText(9, _tmpPlot)
        }
        val _tmpPlaybackUrl: String? = entity.playbackUrl
        if (_tmpPlaybackUrl == null) {
          statement.bindNull(10)
        } else {
          statement.bindText(10, _tmpPlaybackUrl)
        }
        val _tmpContainerExtension: String? = entity.containerExtension
        if (_tmpContainerExtension == null) {
          statement.bindNull(11)
        } else {
          statement.bindText(11, _tmpContainerExtension)
        }
        // addedTimestamp is already a Long and goes in at position 12 unchanged.
        statement.bindLong(12, entity.addedTimestamp)
      }
    }
    this.__insertAdapterOfPlaybackState = object : EntityInsertAdapter<PlaybackState>() {
      // There is no nullif: stream_id is bound exactly as supplied, and the same text later
      // selects the row in getProgress and deleteProgress.
      protected override fun createQuery(): String = "INSERT OR REPLACE INTO `playback_state` (`stream_id`,`last_position_ms`,`duration_ms`,`episode_number`,`episode_title`,`last_updated`) VALUES (?,?,?,?,?,?)"

      protected override fun bind(statement: SQLiteStatement, entity: PlaybackState) {
        // A null streamId is stored as NULL, and an equality lookup with a text argument can never
        // match such a row.
        val _tmpStreamId: String? = entity.streamId
        if (_tmpStreamId == null) {
          statement.bindNull(1)
        } else {
          statement.bindText(1, _tmpStreamId)
        }
        statement.bindLong(2, entity.lastPositionMs)
        statement.bindLong(3, entity.durationMs)
        // A null episode number stays NULL in the table; the progress readers turn NULL back into
        // null and any other value back into an Int.
        val _tmpEpisodeNumber: Int? = entity.episodeNumber
        if (_tmpEpisodeNumber == null) {
          statement.bindNull(4)
        } else {
          statement.bindLong(4, _tmpEpisodeNumber.toLong())
        }
        val _tmpEpisodeTitle: String? = entity.episodeTitle
        if (_tmpEpisodeTitle == null) {
          statement.bindNull(5)
        } else {
          statement.bindText(5, _tmpEpisodeTitle)
        }
        // last_updated is the sort key for getAllProgress, so the value written here decides where
        // the row appears in that list.
        statement.bindLong(6, entity.lastUpdated)
      }
    }
  }

  /**
   * Runs the ABORT insert in a writable transaction (false means not read-only, true means in a
   * transaction), so a conflicting id reaches the suspending caller as an exception.
   */
  public override suspend fun insertSource(source: VodSource): Unit = performSuspending(__db,
      false, true) { _connection ->
    __insertAdapterOfVodSource.insert(_connection, source)
  }

  /**
   * Removes only the vod_sources row with this id; deleteItemsBySourceId removes the items
   * separately. An id with no row deletes nothing and does not fail.
   */
  public override suspend fun deleteSource(sourceId: Int) {
    val _action: (SQLiteConnection) -> Unit = { _connection ->
      val _sql: String = "DELETE FROM vod_sources WHERE id = ?"
      _connection.prepare(_sql).use { _stmt ->
        var _argIndex: Int = 1
        _stmt.bindLong(_argIndex, sourceId.toLong())
        // One step runs the DELETE, and the use block closes the statement even if step throws.
        _stmt.step()
      }
    }
    // Runs as a writable transaction, so the delete is committed on its own when the block
    // returns.
    return performSuspending(__db, false, true, _action)
  }

  /**
   * Returns the source with this id, or null when no row matches; the read is read-only and
   * outside a transaction.
   */
  public override suspend fun getSourceById(sourceId: Int): VodSource? {
    val _sql: String = "SELECT * FROM vod_sources WHERE id = ?"
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindLong(_argIndex, sourceId.toLong())
        // Indices are resolved by name once before stepping; getColumnIndexOrThrow throws if a
        // column is missing from the result, so a dropped column fails here and not while reading
        // rows.
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfName: Int = getColumnIndexOrThrow(_stmt, "name")
        val _columnIndexOfSourceType: Int = getColumnIndexOrThrow(_stmt, "source_type")
        val _columnIndexOfServerUrl: Int = getColumnIndexOrThrow(_stmt, "serverUrl")
        val _columnIndexOfUserAgent: Int = getColumnIndexOrThrow(_stmt, "userAgent")
        val _columnIndexOfReferer: Int = getColumnIndexOrThrow(_stmt, "referer")
        val _columnIndexOfOrigin: Int = getColumnIndexOrThrow(_stmt, "origin")
        val _columnIndexOfUsername: Int = getColumnIndexOrThrow(_stmt, "username")
        val _columnIndexOfPassword: Int = getColumnIndexOrThrow(_stmt, "password")
        val _result: VodSource?
        if (_stmt.step()) {
          val _tmpId: Int
          // getLong followed by toInt keeps only the low 32 bits, so a stored value of 4294967297
          // would read back as 1.
          _tmpId = _stmt.getLong(_columnIndexOfId).toInt()
          val _tmpName: String
          _tmpName = _stmt.getText(_columnIndexOfName)
          val _tmpSourceType: SourceType?
          val _tmp: String?
          if (_stmt.isNull(_columnIndexOfSourceType)) {
            _tmp = null
          } else {
            _tmp = _stmt.getText(_columnIndexOfSourceType)
          }
          // Unknown type names are read as null
          _tmpSourceType = _tmp?.let {
            try {
              // Enum.valueOf is case-sensitive and needs the exact constant name that bind wrote.
              SourceType.valueOf(it)
            } catch (e: IllegalArgumentException) {
              null
            }
          }
          val _tmpServerUrl: String
          _tmpServerUrl = _stmt.getText(_columnIndexOfServerUrl)
          val _tmpUserAgent: String?
          if (_stmt.isNull(_columnIndexOfUserAgent)) {
            _tmpUserAgent = null
          } else {
            _tmpUserAgent = _stmt.getText(_columnIndexOfUserAgent)
          }
          val _tmpReferer: String?
          if (_stmt.isNull(_columnIndexOfReferer)) {
            _tmpReferer = null
          } else {
            _tmpReferer = _stmt.getText(_columnIndexOfReferer)
          }
          val _tmpOrigin: String?
          if (_stmt.isNull(_columnIndexOfOrigin)) {
            _tmpOrigin = null
          } else {
            _tmpOrigin = _stmt.getText(_columnIndexOfOrigin)
          }
          val _tmpUsername: String?
          if (_stmt.isNull(_columnIndexOfUsername)) {
            _tmpUsername = null
          } else {
            _tmpUsername = _stmt.getText(_columnIndexOfUsername)
          }
          val _tmpPassword: String?
          if (_stmt.isNull(_columnIndexOfPassword)) {
            _tmpPassword = null
          } else {
            _tmpPassword = _stmt.getText(_columnIndexOfPassword)
          }
          // Arguments are passed by position, in the same order as the insert's column list.
          _result = VodSource(_tmpId,_tmpName,_tmpSourceType,_tmpServerUrl,_tmpUserAgent,_tmpReferer,_tmpOrigin,_tmpUsername,_tmpPassword)
        } else {
          _result = null
        }
        _result
      } finally {
        // The statement is closed in finally, so it is released on both the normal return and any
        // exception path.
        _stmt.close()
      }
    }
  }

  /**
   * Deletes every vod_items row with this source_id in a writable transaction; the source row
   * itself stays.
   */
  public override suspend fun deleteItemsBySourceId(sourceId: Int) {
    val _action: (SQLiteConnection) -> Unit = { _connection ->
      val _sql: String = "DELETE FROM vod_items WHERE source_id = ?"
      _connection.prepare(_sql).use { _stmt ->
        var _argIndex: Int = 1
        _stmt.bindLong(_argIndex, sourceId.toLong())
        _stmt.step()
      }
    }
    return performSuspending(__db, false, true, _action)
  }

  /**
   * Returns a Flow that runs the query when collected and again whenever vod_sources is reported
   * as changed; the second argument, false, means no transaction wraps the read.
   */
  public override fun getAllSources(): Flow<List<VodSource>> {
    // Rows come back sorted by name in ascending order.
    val _sql: String = "SELECT * FROM vod_sources ORDER BY name ASC"
    return createFlow(__db, false, arrayOf("vod_sources"), { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfName: Int = getColumnIndexOrThrow(_stmt, "name")
        val _columnIndexOfSourceType: Int = getColumnIndexOrThrow(_stmt, "source_type")
        val _columnIndexOfServerUrl: Int = getColumnIndexOrThrow(_stmt, "serverUrl")
        val _columnIndexOfUserAgent: Int = getColumnIndexOrThrow(_stmt, "userAgent")
        val _columnIndexOfReferer: Int = getColumnIndexOrThrow(_stmt, "referer")
        val _columnIndexOfOrigin: Int = getColumnIndexOrThrow(_stmt, "origin")
        val _columnIndexOfUsername: Int = getColumnIndexOrThrow(_stmt, "username")
        val _columnIndexOfPassword: Int = getColumnIndexOrThrow(_stmt, "password")
        // An empty table gives an empty list, never null.
        val _result: MutableList<VodSource> = mutableListOf()
        // Each row becomes one VodSource, in the order SQLite returns them.
        while (_stmt.step()) {
          val _item: VodSource
          val _tmpId: Int
          _tmpId = _stmt.getLong(_columnIndexOfId).toInt()
          val _tmpName: String
          _tmpName = _stmt.getText(_columnIndexOfName)
          val _tmpSourceType: SourceType?
          val _tmp: String?
          if (_stmt.isNull(_columnIndexOfSourceType)) {
            _tmp = null
          } else {
            _tmp = _stmt.getText(_columnIndexOfSourceType)
          }
          // Unknown type names are read as null
          _tmpSourceType = _tmp?.let {
            try {
              SourceType.valueOf(it)
            } catch (e: IllegalArgumentException) {
              null
            }
          }
          val _tmpServerUrl: String
          _tmpServerUrl = _stmt.getText(_columnIndexOfServerUrl)
          val _tmpUserAgent: String?
          if (_stmt.isNull(_columnIndexOfUserAgent)) {
            _tmpUserAgent = null
          } else {
            _tmpUserAgent = _stmt.getText(_columnIndexOfUserAgent)
          }
          val _tmpReferer: String?
          if (_stmt.isNull(_columnIndexOfReferer)) {
            _tmpReferer = null
          } else {
            _tmpReferer = _stmt.getText(_columnIndexOfReferer)
          }
          val _tmpOrigin: String?
          if (_stmt.isNull(_columnIndexOfOrigin)) {
            _tmpOrigin = null
          } else {
            _tmpOrigin = _stmt.getText(_columnIndexOfOrigin)
          }
          val _tmpUsername: String?
          if (_stmt.isNull(_columnIndexOfUsername)) {
            _tmpUsername = null
          } else {
            _tmpUsername = _stmt.getText(_columnIndexOfUsername)
          }
          val _tmpPassword: String?
          if (_stmt.isNull(_columnIndexOfPassword)) {
            _tmpPassword = null
          } else {
            _tmpPassword = _stmt.getText(_columnIndexOfPassword)
          }
          _item = VodSource(_tmpId,_tmpName,_tmpSourceType,_tmpServerUrl,_tmpUserAgent,_tmpReferer,_tmpOrigin,_tmpUsername,_tmpPassword)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    })
  }

  /**
   * Emits every item paired with its source. The Flow runs again when either vod_sources or
   * vod_items changes, and the true argument wraps the two-pass read in a transaction, so items
   * and sources are read from the same state of the database.
   */
  public override fun getAllItems(): Flow<List<VodItemWithSource?>> {
    // There is no ORDER BY, so the list order is whatever order SQLite returns the rows in.
    val _sql: String = "SELECT * FROM vod_items"
    return createFlow(__db, true, arrayOf("vod_sources", "vod_items"), { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        // Column indices are resolved once and reused in the second pass, after the rewind.
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfSourceId: Int = getColumnIndexOrThrow(_stmt, "source_id")
        val _columnIndexOfStreamId: Int = getColumnIndexOrThrow(_stmt, "stream_id")
        val _columnIndexOfStreamIdInternal: Int = getColumnIndexOrThrow(_stmt, "stream_id_internal")
        val _columnIndexOfName: Int = getColumnIndexOrThrow(_stmt, "name")
        val _columnIndexOfPosterUrl: Int = getColumnIndexOrThrow(_stmt, "poster_url")
        val _columnIndexOfType: Int = getColumnIndexOrThrow(_stmt, "type")
        val _columnIndexOfCategory: Int = getColumnIndexOrThrow(_stmt, "category")
        val _columnIndexOfPlot: Int = getColumnIndexOrThrow(_stmt, "plot")
        val _columnIndexOfPlaybackUrl: Int = getColumnIndexOrThrow(_stmt, "playback_url")
        val _columnIndexOfContainerExtension: Int = getColumnIndexOrThrow(_stmt, "container_extension")
        val _columnIndexOfAddedTimestamp: Int = getColumnIndexOrThrow(_stmt, "added_timestamp")
        // Keys are distinct source ids and duplicates collapse, so 500 items from 2 sources give a
        // map of 2 keys and one lookup query.
        val _collectionSource: LongSparseArray<VodSource?> = LongSparseArray()
        // The first pass reads only source_id to gather keys; item columns are read only in the
        // second pass.
        while (_stmt.step()) {
          val _tmpKey: Long
          _tmpKey = _stmt.getLong(_columnIndexOfSourceId)
          _collectionSource.put(_tmpKey, null)
        }
        // Rewinds the statement so that the second loop starts again at the first row of the same
        // query.
        _stmt.reset()
        // Must run between the passes: it replaces each null in _collectionSource with the loaded
        // VodSource, and the second loop reads sources from that map.
        __fetchRelationshipvodSourcesAscomVelleliaTvVodSource(_connection, _collectionSource)
        val _result: MutableList<VodItemWithSource> = mutableListOf()
        // The second pass builds one VodItemWithSource per row, in the same row order as the first
        // pass.
        while (_stmt.step()) {
          val _item: VodItemWithSource
          val _tmpSource: VodSource?
          val _tmpKey_1: Long
          _tmpKey_1 = _stmt.getLong(_columnIndexOfSourceId)
          // A source id with no vod_sources row gives a null source here, and reading fails.
          _tmpSource = _collectionSource.get(_tmpKey_1)
          // error throws IllegalStateException, so the whole list for this run is lost and not
          // only the unmatched item.
          if (_tmpSource == null) {
            error("Relationship item 'source' was expected to be NON-NULL but is NULL in @Relation involving a parent column named 'source_id' and entityColumn named 'id'.")
          }
          val _tmpId: Int
          _tmpId = _stmt.getLong(_columnIndexOfId).toInt()
          val _tmpSourceId: Int
          _tmpSourceId = _stmt.getLong(_columnIndexOfSourceId).toInt()
          val _tmpStreamId: String
          _tmpStreamId = _stmt.getText(_columnIndexOfStreamId)
          val _tmpStreamIdInternal: Int
          // stream_id_internal is read back as an Int next to the text stream_id; the two are kept
          // as separate fields.
          _tmpStreamIdInternal = _stmt.getLong(_columnIndexOfStreamIdInternal).toInt()
          val _tmpName: String
          _tmpName = _stmt.getText(_columnIndexOfName)
          val _tmpPosterUrl: String?
          if (_stmt.isNull(_columnIndexOfPosterUrl)) {
            _tmpPosterUrl = null
          } else {
            _tmpPosterUrl = _stmt.getText(_columnIndexOfPosterUrl)
          }
          val _tmpType: String
          _tmpType = _stmt.getText(_columnIndexOfType)
          val _tmpCategory: String?
          if (_stmt.isNull(_columnIndexOfCategory)) {
            _tmpCategory = null
          } else {
            _tmpCategory = _stmt.getText(_columnIndexOfCategory)
          }
          val _tmpPlot: String?
          if (_stmt.isNull(_columnIndexOfPlot)) {
            _tmpPlot = null
          } else {
            _tmpPlot = _stmt.getText(_columnIndexOfPlot)
          }
          val _tmpPlaybackUrl: String?
          if (_stmt.isNull(_columnIndexOfPlaybackUrl)) {
            _tmpPlaybackUrl = null
          } else {
            _tmpPlaybackUrl = _stmt.getText(_columnIndexOfPlaybackUrl)
          }
          val _tmpContainerExtension: String?
          if (_stmt.isNull(_columnIndexOfContainerExtension)) {
            _tmpContainerExtension = null
          } else {
            _tmpContainerExtension = _stmt.getText(_columnIndexOfContainerExtension)
          }
          val _tmpAddedTimestamp: Long
          _tmpAddedTimestamp = _stmt.getLong(_columnIndexOfAddedTimestamp)
          val _tmpItem: VodItem
          _tmpItem = VodItem(_tmpId,_tmpSourceId,_tmpStreamId,_tmpStreamIdInternal,_tmpName,_tmpPosterUrl,_tmpType,_tmpCategory,_tmpPlot,_tmpPlaybackUrl,_tmpContainerExtension,_tmpAddedTimestamp)
          // Items of the same source share the one VodSource instance stored in the map for that
          // key.
          _item = VodItemWithSource(_tmpItem,_tmpSource)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    })
  }

  /**
   * Returns the items of one source sorted by name, without their source objects, so unlike
   * getAllItems no relationship lookup runs and a missing source row causes no error.
   */
  public override suspend fun getItemsBySourceId(sourceId: Int): List<VodItem> {
    val _sql: String = "SELECT * FROM vod_items WHERE source_id = ? ORDER BY name ASC"
    // Runs once as a read-only suspending call, not as a Flow, so later changes are not pushed to
    // the caller.
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindLong(_argIndex, sourceId.toLong())
        // The same twelve columns as in getAllItems are read, and each nullable one goes through
        // the same NULL check.
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfSourceId: Int = getColumnIndexOrThrow(_stmt, "source_id")
        val _columnIndexOfStreamId: Int = getColumnIndexOrThrow(_stmt, "stream_id")
        val _columnIndexOfStreamIdInternal: Int = getColumnIndexOrThrow(_stmt, "stream_id_internal")
        val _columnIndexOfName: Int = getColumnIndexOrThrow(_stmt, "name")
        val _columnIndexOfPosterUrl: Int = getColumnIndexOrThrow(_stmt, "poster_url")
        val _columnIndexOfType: Int = getColumnIndexOrThrow(_stmt, "type")
        val _columnIndexOfCategory: Int = getColumnIndexOrThrow(_stmt, "category")
        val _columnIndexOfPlot: Int = getColumnIndexOrThrow(_stmt, "plot")
        val _columnIndexOfPlaybackUrl: Int = getColumnIndexOrThrow(_stmt, "playback_url")
        val _columnIndexOfContainerExtension: Int = getColumnIndexOrThrow(_stmt, "container_extension")
        val _columnIndexOfAddedTimestamp: Int = getColumnIndexOrThrow(_stmt, "added_timestamp")
        val _result: MutableList<VodItem> = mutableListOf()
        while (_stmt.step()) {
          val _item: VodItem
          val _tmpId: Int
          _tmpId = _stmt.getLong(_columnIndexOfId).toInt()
          val _tmpSourceId: Int
          _tmpSourceId = _stmt.getLong(_columnIndexOfSourceId).toInt()
          val _tmpStreamId: String
          _tmpStreamId = _stmt.getText(_columnIndexOfStreamId)
          val _tmpStreamIdInternal: Int
          _tmpStreamIdInternal = _stmt.getLong(_columnIndexOfStreamIdInternal).toInt()
          val _tmpName: String
          _tmpName = _stmt.getText(_columnIndexOfName)
          val _tmpPosterUrl: String?
          if (_stmt.isNull(_columnIndexOfPosterUrl)) {
            _tmpPosterUrl = null
          } else {
            _tmpPosterUrl = _stmt.getText(_columnIndexOfPosterUrl)
          }
          val _tmpType: String
          _tmpType = _stmt.getText(_columnIndexOfType)
          val _tmpCategory: String?
          if (_stmt.isNull(_columnIndexOfCategory)) {
            _tmpCategory = null
          } else {
            _tmpCategory = _stmt.getText(_columnIndexOfCategory)
          }
          val _tmpPlot: String?
          if (_stmt.isNull(_columnIndexOfPlot)) {
            _tmpPlot = null
          } else {
            _tmpPlot = _stmt.getText(_columnIndexOfPlot)
          }
          val _tmpPlaybackUrl: String?
          if (_stmt.isNull(_columnIndexOfPlaybackUrl)) {
            _tmpPlaybackUrl = null
          } else {
            _tmpPlaybackUrl = _stmt.getText(_columnIndexOfPlaybackUrl)
          }
          val _tmpContainerExtension: String?
          if (_stmt.isNull(_columnIndexOfContainerExtension)) {
            _tmpContainerExtension = null
          } else {
            _tmpContainerExtension = _stmt.getText(_columnIndexOfContainerExtension)
          }
          val _tmpAddedTimestamp: Long
          _tmpAddedTimestamp = _stmt.getLong(_columnIndexOfAddedTimestamp)
          _item = VodItem(_tmpId,_tmpSourceId,_tmpStreamId,_tmpStreamIdInternal,_tmpName,_tmpPosterUrl,_tmpType,_tmpCategory,_tmpPlot,_tmpPlaybackUrl,_tmpContainerExtension,_tmpAddedTimestamp)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * All items are written inside one writable transaction, so if one insert throws the whole batch
   * rolls back; because each row uses REPLACE, an existing key is overwritten.
   */
  public override suspend fun insertItems(items: List<VodItem?>): Unit = performSuspending(__db,
      false, true) { _connection ->
    __insertAdapterOfVodItem.insert(_connection, items)
  }

  /**
   * Looks up saved progress by the text stream_id; null means nothing was saved for that stream.
   */
  public override suspend fun getProgress(streamId: String): PlaybackState? {
    val _sql: String = "SELECT * FROM playback_state WHERE stream_id = ?"
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        // The stream id is bound as text, so it matches stream_id values stored as the same
        // string.
        _stmt.bindText(_argIndex, streamId)
        val _columnIndexOfStreamId: Int = getColumnIndexOrThrow(_stmt, "stream_id")
        val _columnIndexOfLastPositionMs: Int = getColumnIndexOrThrow(_stmt, "last_position_ms")
        val _columnIndexOfDurationMs: Int = getColumnIndexOrThrow(_stmt, "duration_ms")
        val _columnIndexOfEpisodeNumber: Int = getColumnIndexOrThrow(_stmt, "episode_number")
        val _columnIndexOfEpisodeTitle: Int = getColumnIndexOrThrow(_stmt, "episode_title")
        val _columnIndexOfLastUpdated: Int = getColumnIndexOrThrow(_stmt, "last_updated")
        val _result: PlaybackState?
        if (_stmt.step()) {
          val _tmpStreamId: String
          _tmpStreamId = _stmt.getText(_columnIndexOfStreamId)
          val _tmpLastPositionMs: Long
          _tmpLastPositionMs = _stmt.getLong(_columnIndexOfLastPositionMs)
          val _tmpDurationMs: Long
          _tmpDurationMs = _stmt.getLong(_columnIndexOfDurationMs)
          val _tmpEpisodeNumber: Int?
          if (_stmt.isNull(_columnIndexOfEpisodeNumber)) {
            _tmpEpisodeNumber = null
          } else {
            // A stored episode number goes through Long to Int, so values outside the Int range
            // keep only their low 32 bits.
            _tmpEpisodeNumber = _stmt.getLong(_columnIndexOfEpisodeNumber).toInt()
          }
          val _tmpEpisodeTitle: String?
          if (_stmt.isNull(_columnIndexOfEpisodeTitle)) {
            _tmpEpisodeTitle = null
          } else {
            _tmpEpisodeTitle = _stmt.getText(_columnIndexOfEpisodeTitle)
          }
          val _tmpLastUpdated: Long
          _tmpLastUpdated = _stmt.getLong(_columnIndexOfLastUpdated)
          _result = PlaybackState(_tmpStreamId,_tmpLastPositionMs,_tmpDurationMs,_tmpEpisodeNumber,_tmpEpisodeTitle,_tmpLastUpdated)
        } else {
          _result = null
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Returns all saved progress, with the newest last_updated first.
   */
  public override suspend fun getAllProgress(): List<PlaybackState> {
    val _sql: String = "SELECT * FROM playback_state ORDER BY last_updated DESC"
    // Runs as a read-only call without a transaction and returns a list built in full, not a Flow.
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        val _columnIndexOfStreamId: Int = getColumnIndexOrThrow(_stmt, "stream_id")
        val _columnIndexOfLastPositionMs: Int = getColumnIndexOrThrow(_stmt, "last_position_ms")
        val _columnIndexOfDurationMs: Int = getColumnIndexOrThrow(_stmt, "duration_ms")
        val _columnIndexOfEpisodeNumber: Int = getColumnIndexOrThrow(_stmt, "episode_number")
        val _columnIndexOfEpisodeTitle: Int = getColumnIndexOrThrow(_stmt, "episode_title")
        val _columnIndexOfLastUpdated: Int = getColumnIndexOrThrow(_stmt, "last_updated")
        val _result: MutableList<PlaybackState> = mutableListOf()
        while (_stmt.step()) {
          val _item: PlaybackState
          val _tmpStreamId: String
          _tmpStreamId = _stmt.getText(_columnIndexOfStreamId)
          val _tmpLastPositionMs: Long
          _tmpLastPositionMs = _stmt.getLong(_columnIndexOfLastPositionMs)
          val _tmpDurationMs: Long
          _tmpDurationMs = _stmt.getLong(_columnIndexOfDurationMs)
          val _tmpEpisodeNumber: Int?
          if (_stmt.isNull(_columnIndexOfEpisodeNumber)) {
            _tmpEpisodeNumber = null
          } else {
            _tmpEpisodeNumber = _stmt.getLong(_columnIndexOfEpisodeNumber).toInt()
          }
          val _tmpEpisodeTitle: String?
          if (_stmt.isNull(_columnIndexOfEpisodeTitle)) {
            _tmpEpisodeTitle = null
          } else {
            _tmpEpisodeTitle = _stmt.getText(_columnIndexOfEpisodeTitle)
          }
          val _tmpLastUpdated: Long
          _tmpLastUpdated = _stmt.getLong(_columnIndexOfLastUpdated)
          _item = PlaybackState(_tmpStreamId,_tmpLastPositionMs,_tmpDurationMs,_tmpEpisodeNumber,_tmpEpisodeTitle,_tmpLastUpdated)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Saves through the REPLACE adapter, so a save that clashes with a stored row's key overwrites
   * that row instead of failing.
   */
  public override suspend fun insertProgress(state: PlaybackState): Unit = performSuspending(__db,
      false, true) { _connection ->
    __insertAdapterOfPlaybackState.insert(_connection, state)
  }

  /**
   * The parameter is compared with stream_id; deleting a stream_id that has no row changes
   * nothing.
   */
  public override suspend fun deleteProgress(id: String) {
    val _action: (SQLiteConnection) -> Unit = { _connection ->
      val _sql: String = "DELETE FROM playback_state WHERE stream_id = ?"
      _connection.prepare(_sql).use { _stmt ->
        var _argIndex: Int = 1
        _stmt.bindText(_argIndex, id)
        // The use block closes the statement whether step succeeds or throws.
        _stmt.step()
      }
    }
    return performSuspending(__db, false, true, _action)
  }

  /**
   * Matches stream_id across all sources. LIMIT 1 means that when several sources hold the same
   * stream_id only one row comes back, and with no ORDER BY which one is not fixed.
   */
  public override suspend fun getByStreamId(streamId: String): VodItem? {
    val _sql: String = "SELECT * FROM vod_items WHERE stream_id = ? LIMIT 1"
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindText(_argIndex, streamId)
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfSourceId: Int = getColumnIndexOrThrow(_stmt, "source_id")
        val _columnIndexOfStreamId: Int = getColumnIndexOrThrow(_stmt, "stream_id")
        val _columnIndexOfStreamIdInternal: Int = getColumnIndexOrThrow(_stmt, "stream_id_internal")
        val _columnIndexOfName: Int = getColumnIndexOrThrow(_stmt, "name")
        val _columnIndexOfPosterUrl: Int = getColumnIndexOrThrow(_stmt, "poster_url")
        val _columnIndexOfType: Int = getColumnIndexOrThrow(_stmt, "type")
        val _columnIndexOfCategory: Int = getColumnIndexOrThrow(_stmt, "category")
        val _columnIndexOfPlot: Int = getColumnIndexOrThrow(_stmt, "plot")
        val _columnIndexOfPlaybackUrl: Int = getColumnIndexOrThrow(_stmt, "playback_url")
        val _columnIndexOfContainerExtension: Int = getColumnIndexOrThrow(_stmt, "container_extension")
        val _columnIndexOfAddedTimestamp: Int = getColumnIndexOrThrow(_stmt, "added_timestamp")
        // Stays null when no row matches; the item is returned without its source.
        val _result: VodItem?
        if (_stmt.step()) {
          val _tmpId: Int
          _tmpId = _stmt.getLong(_columnIndexOfId).toInt()
          val _tmpSourceId: Int
          _tmpSourceId = _stmt.getLong(_columnIndexOfSourceId).toInt()
          val _tmpStreamId: String
          _tmpStreamId = _stmt.getText(_columnIndexOfStreamId)
          val _tmpStreamIdInternal: Int
          _tmpStreamIdInternal = _stmt.getLong(_columnIndexOfStreamIdInternal).toInt()
          val _tmpName: String
          _tmpName = _stmt.getText(_columnIndexOfName)
          val _tmpPosterUrl: String?
          if (_stmt.isNull(_columnIndexOfPosterUrl)) {
            _tmpPosterUrl = null
          } else {
            _tmpPosterUrl = _stmt.getText(_columnIndexOfPosterUrl)
          }
          val _tmpType: String
          _tmpType = _stmt.getText(_columnIndexOfType)
          val _tmpCategory: String?
          if (_stmt.isNull(_columnIndexOfCategory)) {
            _tmpCategory = null
          } else {
            _tmpCategory = _stmt.getText(_columnIndexOfCategory)
          }
          val _tmpPlot: String?
          if (_stmt.isNull(_columnIndexOfPlot)) {
            _tmpPlot = null
          } else {
            _tmpPlot = _stmt.getText(_columnIndexOfPlot)
          }
          val _tmpPlaybackUrl: String?
          if (_stmt.isNull(_columnIndexOfPlaybackUrl)) {
            _tmpPlaybackUrl = null
          } else {
            _tmpPlaybackUrl = _stmt.getText(_columnIndexOfPlaybackUrl)
          }
          val _tmpContainerExtension: String?
          if (_stmt.isNull(_columnIndexOfContainerExtension)) {
            _tmpContainerExtension = null
          } else {
            _tmpContainerExtension = _stmt.getText(_columnIndexOfContainerExtension)
          }
          val _tmpAddedTimestamp: Long
          _tmpAddedTimestamp = _stmt.getLong(_columnIndexOfAddedTimestamp)
          _result = VodItem(_tmpId,_tmpSourceId,_tmpStreamId,_tmpStreamIdInternal,_tmpName,_tmpPosterUrl,_tmpType,_tmpCategory,_tmpPlot,_tmpPlaybackUrl,_tmpContainerExtension,_tmpAddedTimestamp)
        } else {
          _result = null
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Finds the item for a stream within one source and attaches that source; returns null when no
   * row matches.
   */
  public override suspend fun getItemWithSourceByStreamId(streamId: String, sourceId: Int):
      VodItemWithSource? {
    val _sql: String = "SELECT * FROM vod_items WHERE stream_id = ? AND source_id = ?"
    // Read-only and without a transaction, so the item rows and the source lookup run as separate
    // reads on one connection.
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        // Parameter 1 is the text stream id and parameter 2 is the source id, in the order the SQL
        // names them.
        _stmt.bindText(_argIndex, streamId)
        _argIndex = 2
        _stmt.bindLong(_argIndex, sourceId.toLong())
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfSourceId: Int = getColumnIndexOrThrow(_stmt, "source_id")
        val _columnIndexOfStreamId: Int = getColumnIndexOrThrow(_stmt, "stream_id")
        val _columnIndexOfStreamIdInternal: Int = getColumnIndexOrThrow(_stmt, "stream_id_internal")
        val _columnIndexOfName: Int = getColumnIndexOrThrow(_stmt, "name")
        val _columnIndexOfPosterUrl: Int = getColumnIndexOrThrow(_stmt, "poster_url")
        val _columnIndexOfType: Int = getColumnIndexOrThrow(_stmt, "type")
        val _columnIndexOfCategory: Int = getColumnIndexOrThrow(_stmt, "category")
        val _columnIndexOfPlot: Int = getColumnIndexOrThrow(_stmt, "plot")
        val _columnIndexOfPlaybackUrl: Int = getColumnIndexOrThrow(_stmt, "playback_url")
        val _columnIndexOfContainerExtension: Int = getColumnIndexOrThrow(_stmt, "container_extension")
        val _columnIndexOfAddedTimestamp: Int = getColumnIndexOrThrow(_stmt, "added_timestamp")
        // Because source_id is bound to sourceId, every matching row carries that key, so this map
        // ends with at most one entry and the lookup is a single small query.
        val _collectionSource: LongSparseArray<VodSource?> = LongSparseArray()
        while (_stmt.step()) {
          val _tmpKey: Long
          _tmpKey = _stmt.getLong(_columnIndexOfSourceId)
          _collectionSource.put(_tmpKey, null)
        }
        // Rewinds after the key-gathering pass so that the step below reads the first matching row
        // again.
        _stmt.reset()
        // Loads the single source before the item is built; if no source row exists the key keeps
        // its null value.
        __fetchRelationshipvodSourcesAscomVelleliaTvVodSource(_connection, _collectionSource)
        val _result: VodItemWithSource?
        if (_stmt.step()) {
          val _item: VodItem
          val _tmpId: Int
          _tmpId = _stmt.getLong(_columnIndexOfId).toInt()
          val _tmpSourceId: Int
          _tmpSourceId = _stmt.getLong(_columnIndexOfSourceId).toInt()
          val _tmpStreamId: String
          _tmpStreamId = _stmt.getText(_columnIndexOfStreamId)
          val _tmpStreamIdInternal: Int
          _tmpStreamIdInternal = _stmt.getLong(_columnIndexOfStreamIdInternal).toInt()
          val _tmpName: String
          _tmpName = _stmt.getText(_columnIndexOfName)
          val _tmpPosterUrl: String?
          if (_stmt.isNull(_columnIndexOfPosterUrl)) {
            _tmpPosterUrl = null
          } else {
            _tmpPosterUrl = _stmt.getText(_columnIndexOfPosterUrl)
          }
          val _tmpType: String
          _tmpType = _stmt.getText(_columnIndexOfType)
          val _tmpCategory: String?
          if (_stmt.isNull(_columnIndexOfCategory)) {
            _tmpCategory = null
          } else {
            _tmpCategory = _stmt.getText(_columnIndexOfCategory)
          }
          val _tmpPlot: String?
          if (_stmt.isNull(_columnIndexOfPlot)) {
            _tmpPlot = null
          } else {
            _tmpPlot = _stmt.getText(_columnIndexOfPlot)
          }
          val _tmpPlaybackUrl: String?
          if (_stmt.isNull(_columnIndexOfPlaybackUrl)) {
            _tmpPlaybackUrl = null
          } else {
            _tmpPlaybackUrl = _stmt.getText(_columnIndexOfPlaybackUrl)
          }
          val _tmpContainerExtension: String?
          if (_stmt.isNull(_columnIndexOfContainerExtension)) {
            _tmpContainerExtension = null
          } else {
            _tmpContainerExtension = _stmt.getText(_columnIndexOfContainerExtension)
          }
          val _tmpAddedTimestamp: Long
          _tmpAddedTimestamp = _stmt.getLong(_columnIndexOfAddedTimestamp)
          _item = VodItem(_tmpId,_tmpSourceId,_tmpStreamId,_tmpStreamIdInternal,_tmpName,_tmpPosterUrl,_tmpType,_tmpCategory,_tmpPlot,_tmpPlaybackUrl,_tmpContainerExtension,_tmpAddedTimestamp)
          val _tmpSource: VodSource?
          val _tmpKey_1: Long
          _tmpKey_1 = _stmt.getLong(_columnIndexOfSourceId)
          _tmpSource = _collectionSource.get(_tmpKey_1)
          // A matching item whose source row is gone makes this call throw IllegalStateException
          // instead of returning null.
          if (_tmpSource == null) {
            error("Relationship item 'source' was expected to be NON-NULL but is NULL in @Relation involving a parent column named 'source_id' and entityColumn named 'id'.")
          }
          _result = VodItemWithSource(_item,_tmpSource)
        } else {
          _result = null
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Runs VodDao's own body for this method inside one transaction through
   * performInTransactionSuspending, so the database calls it makes commit together or all roll
   * back if one of them throws.
   */
  public override suspend fun deleteSourceAndItsContent(sourceId: Int) {
    performInTransactionSuspending(__db) {
      super@VodDao_Impl.deleteSourceAndItsContent(sourceId)
    }
  }

  /**
   * Fills in the VodSource value for each key of the map in place. Keys with no matching
   * vod_sources row keep their null value.
   */
  public fun __fetchRelationshipvodSourcesAscomVelleliaTvVodSource(_connection: SQLiteConnection,
      _map: LongSparseArray<VodSource?>) {
    // With no keys there is nothing to look up: the map is left as it is and no statement is
    // prepared.
    if (_map.isEmpty()) {
      return
    }
    // Large key sets are queried in chunks of 999 and the results merged back
    if (_map.size() > 999) {
      // Each IN list stays within 999 bound parameters, a long-standing SQLite default limit. For
      // example, 2500 keys are sent as chunks of 999, 999 and 502, and each chunk re-enters this
      // method, where a size of at most 999 takes the single-query path.
      val _tmpInnerMap: LongSparseArray<VodSource?> = LongSparseArray(999)
      var _mapIndex: Int = 0
      var _tmpIndex: Int = 0
      val _limit: Int = _map.size()
      // _mapIndex walks the whole map, while _tmpIndex counts the keys in the current chunk and
      // goes back to 0 after each flush.
      while (_mapIndex < _limit) {
        _tmpInnerMap.put(_map.keyAt(_mapIndex), null)
        _mapIndex++
        _tmpIndex++
        if (_tmpIndex == 999) {
          __fetchRelationshipvodSourcesAscomVelleliaTvVodSource(_connection, _tmpInnerMap)
          // putAll copies the filled values back over the outer map's nulls; keys with no matching
          // source come back null and stay null.
          _map.putAll(_tmpInnerMap)
          // The inner map is cleared so the next chunk starts empty and keys already merged are
          // not queried again.
          _tmpInnerMap.clear()
          _tmpIndex = 0
        }
      }
      // Sends the last partial chunk; when the size is an exact multiple of 999 this count is 0
      // and the call is skipped.
      if (_tmpIndex > 0) {
        __fetchRelationshipvodSourcesAscomVelleliaTvVodSource(_connection, _tmpInnerMap)
        _map.putAll(_tmpInnerMap)
      }
      return
    }
    // From here on the map holds at most 999 keys, so a single statement covers them all.
    val _stringBuilder: StringBuilder = StringBuilder()
    // The columns are listed explicitly, so their positions are fixed at 0 to 8, and the
    // hard-coded indices below depend on that.
    _stringBuilder.append("SELECT `id`,`name`,`source_type`,`serverUrl`,`userAgent`,`referer`,`origin`,`username`,`password` FROM `vod_sources` WHERE `id` IN (")
    val _inputSize: Int = _map.size()
    // Adds one placeholder per key, separated by commas; for example, 3 keys give ?,?,?.
    appendPlaceholders(_stringBuilder, _inputSize)
    _stringBuilder.append(")")
    val _sql: String = _stringBuilder.toString()
    // The statement is prepared and bound before the try block and closed in its finally.
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    var _argIndex: Int = 1
    // Keys are bound in map order, one per placeholder, starting at parameter 1.
    for (i in 0 until _map.size()) {
      val _item: Long = _map.keyAt(i)
      _stmt.bindLong(_argIndex, _item)
      _argIndex++
    }
    try {
      // Finds the key column by name; if it is absent (-1) the method returns and every value
      // stays null.
      val _stmtIndex: Int = getColumnIndex(_stmt, "id")
      if (_stmtIndex == -1) {
        return
      }
      // These fixed positions match the explicit SELECT list above, so no lookup by name is
      // needed.
      val _columnIndexOfId: Int = 0
      val _columnIndexOfName: Int = 1
      val _columnIndexOfSourceType: Int = 2
      val _columnIndexOfServerUrl: Int = 3
      val _columnIndexOfUserAgent: Int = 4
      val _columnIndexOfReferer: Int = 5
      val _columnIndexOfOrigin: Int = 6
      val _columnIndexOfUsername: Int = 7
      val _columnIndexOfPassword: Int = 8
      // Rows arrive in no guaranteed order, and each is matched to its key through the map, not by
      // position.
      while (_stmt.step()) {
        val _key: Long
        _key = _stmt.getLong(_stmtIndex)
        // A value is stored only under keys that were requested, so the map never gains new keys
        // here.
        if (_map.containsKey(_key)) {
          val _value: VodSource?
          val _tmpId: Int
          _tmpId = _stmt.getLong(_columnIndexOfId).toInt()
          val _tmpName: String
          _tmpName = _stmt.getText(_columnIndexOfName)
          val _tmpSourceType: SourceType?
          val _tmp: String?
          if (_stmt.isNull(_columnIndexOfSourceType)) {
            _tmp = null
          } else {
            _tmp = _stmt.getText(_columnIndexOfSourceType)
          }
          // Unknown type names are read as null
          _tmpSourceType = _tmp?.let {
            try {
              SourceType.valueOf(it)
            } catch (e: IllegalArgumentException) {
              null
            }
          }
          val _tmpServerUrl: String
          _tmpServerUrl = _stmt.getText(_columnIndexOfServerUrl)
          val _tmpUserAgent: String?
          if (_stmt.isNull(_columnIndexOfUserAgent)) {
            _tmpUserAgent = null
          } else {
            _tmpUserAgent = _stmt.getText(_columnIndexOfUserAgent)
          }
          val _tmpReferer: String?
          if (_stmt.isNull(_columnIndexOfReferer)) {
            _tmpReferer = null
          } else {
            _tmpReferer = _stmt.getText(_columnIndexOfReferer)
          }
          val _tmpOrigin: String?
          if (_stmt.isNull(_columnIndexOfOrigin)) {
            _tmpOrigin = null
          } else {
            _tmpOrigin = _stmt.getText(_columnIndexOfOrigin)
          }
          val _tmpUsername: String?
          if (_stmt.isNull(_columnIndexOfUsername)) {
            _tmpUsername = null
          } else {
            _tmpUsername = _stmt.getText(_columnIndexOfUsername)
          }
          val _tmpPassword: String?
          if (_stmt.isNull(_columnIndexOfPassword)) {
            _tmpPassword = null
          } else {
            _tmpPassword = _stmt.getText(_columnIndexOfPassword)
          }
          _value = VodSource(_tmpId,_tmpName,_tmpSourceType,_tmpServerUrl,_tmpUserAgent,_tmpReferer,_tmpOrigin,_tmpUsername,_tmpPassword)
          // Replaces the key's null with the loaded source; callers read the map once this method
          // returns.
          _map.put(_key, _value)
        }
      }
    } finally {
      _stmt.close()
    }
  }
}
