/*
 * Persists the stored User. The init block builds three entity adapters that bind a User's
 * thirteen fields to positional parameters, and insert, update and delete only wrap those adapters
 * in a write transaction. getUser is the reverse path: it maps the first row back into a User
 * column by column and throws when there is no row. getUserCursor skips that mapping and hands
 * back raw rows. deleteAll clears the table with a plain statement rather than an adapter.
 */
package ru.garnetix.beauty.business.common.data.database.dao

import android.database.Cursor
import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.RoomSQLiteQuery
import androidx.room.RoomSQLiteQuery.Companion.acquire
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performBlocking
import androidx.sqlite.SQLiteStatement
import kotlin.reflect.KClass
import ru.garnetix.beauty.business.common.data.database.converters.EmailConverter
import ru.garnetix.beauty.business.common.data.database.converters.IconConverter
import ru.garnetix.beauty.business.common.entity.User

/**
 * Room DAO for the user table, in the same shape as ProjectDao_Impl: every method blocks the
 * calling thread, writes run in a transaction through performBlocking and reads on a read-only
 * connection. email and icon are stored as JSON text through their converters.
 */
class UserDao_Impl(
  private val __db: RoomDatabase,
) : UserDao() {
  /**
   * Shared by both insert overloads; the single and list forms run the same INSERT OR REPLACE for
   * each entity.
   */
  private val __insertAdapterOfUser: EntityInsertAdapter<User>

  /**
   * These two converter instances serve insert, update and getUser alike, so email and icon are
   * encoded and decoded by the same objects.
   */
  private val __emailConverter: EmailConverter = EmailConverter()

  private val __iconConverter: IconConverter = IconConverter()

  /**
   * Matches rows on id alone; the other fields of the passed User are ignored.
   */
  private val __deleteAdapterOfUser: EntityDeleteOrUpdateAdapter<User>

  /**
   * Used by both update overloads; it binds fourteen parameters, and the last one is the WHERE id.
   */
  private val __updateAdapterOfUser: EntityDeleteOrUpdateAdapter<User>
  /**
   * The adapter vals are declared without initializers, so each must be assigned here before any
   * DAO method can run.
   */
  init {
    this.__insertAdapterOfUser = object : EntityInsertAdapter<User>() {
      // Like the Project insert, a row with the same id is replaced rather than failing, so
      // saving the user again after a new login overwrites the stored one.
      protected override fun createQuery(): String = "INSERT OR REPLACE INTO `user` (`id`,`name`,`number`,`token`,`email`,`icon`,`code`,`fileServer`,`telegramUserId`,`tgBotUrl`,`tgMessage`,`isWait`,`message`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?)"

      // Parameter positions must follow the column list in createQuery. Changing the order in one
      // place without the other would write values into the wrong columns.
      protected override fun bind(statement: SQLiteStatement, entity: User) {
        // The Int id is widened to the SQLite integer type; a second insert with the same id
        // replaces the row with that key.
        statement.bindLong(1, entity.id.toLong())
        // name, number and token are non-null String in User, so they are bound without a null
        // branch, unlike the later text columns.
        statement.bindText(2, entity.name)
        statement.bindText(3, entity.number)
        statement.bindText(4, entity.token)
        // A null email is stored as SQL NULL. Otherwise the converter's JSON text is stored, and a
        // null from the converter also becomes NULL.
        val _tmpEmail: User.Email? = entity.email
        val _tmpEmail_1: String?
        _tmpEmail_1 = if (_tmpEmail == null) {
          null
        } else {
          __emailConverter.fromObject(_tmpEmail)
        }
        if (_tmpEmail_1 == null) {
          statement.bindNull(5)
        } else {
          statement.bindText(5, _tmpEmail_1)
        }
        // Icon follows the same null-or-JSON rule as email, through its own converter.
        val _tmpIcon: User.Icon? = entity.icon
        val _tmpIcon_1: String?
        _tmpIcon_1 = if (_tmpIcon == null) {
          null
        } else {
          __iconConverter.fromObject(_tmpIcon)
        }
        if (_tmpIcon_1 == null) {
          statement.bindNull(6)
        } else {
          statement.bindText(6, _tmpIcon_1)
        }
        val _tmpCode: String? = entity.code
        if (_tmpCode == null) {
          statement.bindNull(7)
        } else {
          statement.bindText(7, _tmpCode)
        }
        val _tmpFileServer: String? = entity.fileServer
        if (_tmpFileServer == null) {
          statement.bindNull(8)
        } else {
          statement.bindText(8, _tmpFileServer)
        }
        // telegramUserId is a non-null Long and is stored as is.
        statement.bindLong(9, entity.telegramUserId)
        val _tmpTgBotUrl: String? = entity.tgBotUrl
        if (_tmpTgBotUrl == null) {
          statement.bindNull(10)
        } else {
          statement.bindText(10, _tmpTgBotUrl)
        }
        val _tmpTgMessage: String? = entity.tgMessage
        if (_tmpTgMessage == null) {
          statement.bindNull(11)
        } else {
          statement.bindText(11, _tmpTgMessage)
        }
        // SQLite has no boolean type, so isWait is stored as 1 for true and 0 for false; getUser
        // reads any nonzero value back as true.
        val _tmp: Int = if (entity.isWait) 1 else 0
        statement.bindLong(12, _tmp.toLong())
        val _tmpMessage: String? = entity.message
        if (_tmpMessage == null) {
          statement.bindNull(13)
        } else {
          statement.bindText(13, _tmpMessage)
        }
      }
    }
    this.__deleteAdapterOfUser = object : EntityDeleteOrUpdateAdapter<User>() {
      protected override fun createQuery(): String = "DELETE FROM `user` WHERE `id` = ?"

      protected override fun bind(statement: SQLiteStatement, entity: User) {
        statement.bindLong(1, entity.id.toLong())
      }
    }
    this.__updateAdapterOfUser = object : EntityDeleteOrUpdateAdapter<User>() {
      // Both the SET id and the WHERE id take the entity's own id, so an update can change every
      // column except the key. A User whose id has no row updates nothing.
      protected override fun createQuery(): String = "UPDATE OR REPLACE `user` SET `id` = ?,`name` = ?,`number` = ?,`token` = ?,`email` = ?,`icon` = ?,`code` = ?,`fileServer` = ?,`telegramUserId` = ?,`tgBotUrl` = ?,`tgMessage` = ?,`isWait` = ?,`message` = ? WHERE `id` = ?"

      protected override fun bind(statement: SQLiteStatement, entity: User) {
        statement.bindLong(1, entity.id.toLong())
        statement.bindText(2, entity.name)
        statement.bindText(3, entity.number)
        statement.bindText(4, entity.token)
        val _tmpEmail: User.Email? = entity.email
        val _tmpEmail_1: String?
        _tmpEmail_1 = if (_tmpEmail == null) {
          null
        } else {
          __emailConverter.fromObject(_tmpEmail)
        }
        if (_tmpEmail_1 == null) {
          statement.bindNull(5)
        } else {
          statement.bindText(5, _tmpEmail_1)
        }
        val _tmpIcon: User.Icon? = entity.icon
        val _tmpIcon_1: String?
        _tmpIcon_1 = if (_tmpIcon == null) {
          null
        } else {
          __iconConverter.fromObject(_tmpIcon)
        }
        if (_tmpIcon_1 == null) {
          statement.bindNull(6)
        } else {
          statement.bindText(6, _tmpIcon_1)
        }
        val _tmpCode: String? = entity.code
        if (_tmpCode == null) {
          statement.bindNull(7)
        } else {
          statement.bindText(7, _tmpCode)
        }
        val _tmpFileServer: String? = entity.fileServer
        if (_tmpFileServer == null) {
          statement.bindNull(8)
        } else {
          statement.bindText(8, _tmpFileServer)
        }
        statement.bindLong(9, entity.telegramUserId)
        val _tmpTgBotUrl: String? = entity.tgBotUrl
        if (_tmpTgBotUrl == null) {
          statement.bindNull(10)
        } else {
          statement.bindText(10, _tmpTgBotUrl)
        }
        val _tmpTgMessage: String? = entity.tgMessage
        if (_tmpTgMessage == null) {
          statement.bindNull(11)
        } else {
          statement.bindText(11, _tmpTgMessage)
        }
        val _tmp: Int = if (entity.isWait) 1 else 0
        statement.bindLong(12, _tmp.toLong())
        val _tmpMessage: String? = entity.message
        if (_tmpMessage == null) {
          statement.bindNull(13)
        } else {
          statement.bindText(13, _tmpMessage)
        }
        // The WHERE parameter repeats position 1, so the row is found by the same id that is being
        // written.
        statement.bindLong(14, entity.id.toLong())
      }
    }
  }

  public override fun insert(item: User) {
    // The arguments are the database, read-only false and in-transaction true, so the write blocks
    // the caller until it is committed.
    performBlocking(__db, false, true) { _connection ->
      __insertAdapterOfUser.insert(_connection, item)
    }
  }

  public override fun insert(items: List<User>) {
    // The whole list is inserted in one transaction, so an exception on any item leaves none of
    // them stored.
    performBlocking(__db, false, true) { _connection ->
      __insertAdapterOfUser.insert(_connection, items)
    }
  }

  public override fun delete(item: User) {
    // A User with no matching id deletes nothing and raises no error.
    performBlocking(__db, false, true) { _connection ->
      __deleteAdapterOfUser.handle(_connection, item)
    }
  }

  public override fun update(items: List<User>) {
    // Each item is updated by its id inside a single transaction.
    performBlocking(__db, false, true) { _connection ->
      __updateAdapterOfUser.handleMultiple(_connection, items)
    }
  }

  public override fun update(item: User) {
    performBlocking(__db, false, true) { _connection ->
      __updateAdapterOfUser.handle(_connection, item)
    }
  }

  /**
   * Returns the first row and throws IllegalStateException when the table is empty.
   */
  public override fun getUser(): User {
    // There is no ORDER BY or LIMIT: every row is selected, but only the first one stepped is
    // read.
    val _sql: String = "SELECT * FROM user"
    // Read-only and outside a transaction, since nothing is written here.
    return performBlocking(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        // Indices are resolved by name once, before stepping. A column missing from the table
        // makes this throw rather than read a wrong index.
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfName: Int = getColumnIndexOrThrow(_stmt, "name")
        val _columnIndexOfNumber: Int = getColumnIndexOrThrow(_stmt, "number")
        val _columnIndexOfToken: Int = getColumnIndexOrThrow(_stmt, "token")
        val _columnIndexOfEmail: Int = getColumnIndexOrThrow(_stmt, "email")
        val _columnIndexOfIcon: Int = getColumnIndexOrThrow(_stmt, "icon")
        val _columnIndexOfCode: Int = getColumnIndexOrThrow(_stmt, "code")
        val _columnIndexOfFileServer: Int = getColumnIndexOrThrow(_stmt, "fileServer")
        val _columnIndexOfTelegramUserId: Int = getColumnIndexOrThrow(_stmt, "telegramUserId")
        val _columnIndexOfTgBotUrl: Int = getColumnIndexOrThrow(_stmt, "tgBotUrl")
        val _columnIndexOfTgMessage: Int = getColumnIndexOrThrow(_stmt, "tgMessage")
        val _columnIndexOfIsWait: Int = getColumnIndexOrThrow(_stmt, "isWait")
        val _columnIndexOfMessage: Int = getColumnIndexOrThrow(_stmt, "message")
        val _result: User
        // step returns false on an empty table, which leads to the exception below.
        if (_stmt.step()) {
          val _tmpId: Int
          _tmpId = _stmt.getLong(_columnIndexOfId).toInt()
          val _tmpName: String
          // name, number and token are read without a null check, matching the non-null fields
          // they were bound from.
          _tmpName = _stmt.getText(_columnIndexOfName)
          val _tmpNumber: String
          _tmpNumber = _stmt.getText(_columnIndexOfNumber)
          val _tmpToken: String
          _tmpToken = _stmt.getText(_columnIndexOfToken)
          // Email reverses the write path: NULL stays null, and any text goes through the same
          // converter that produced it.
          val _tmpEmail: User.Email?
          val _tmpEmail_1: String?
          if (_stmt.isNull(_columnIndexOfEmail)) {
            _tmpEmail_1 = null
          } else {
            _tmpEmail_1 = _stmt.getText(_columnIndexOfEmail)
          }
          _tmpEmail = if (_tmpEmail_1 == null) {
            null
          } else {
            __emailConverter.fromString(_tmpEmail_1)
          }
          val _tmpIcon: User.Icon?
          val _tmpIcon_1: String?
          if (_stmt.isNull(_columnIndexOfIcon)) {
            _tmpIcon_1 = null
          } else {
            _tmpIcon_1 = _stmt.getText(_columnIndexOfIcon)
          }
          _tmpIcon = if (_tmpIcon_1 == null) {
            null
          } else {
            __iconConverter.fromString(_tmpIcon_1)
          }
          val _tmpCode: String?
          if (_stmt.isNull(_columnIndexOfCode)) {
            _tmpCode = null
          } else {
            _tmpCode = _stmt.getText(_columnIndexOfCode)
          }
          val _tmpFileServer: String?
          if (_stmt.isNull(_columnIndexOfFileServer)) {
            _tmpFileServer = null
          } else {
            _tmpFileServer = _stmt.getText(_columnIndexOfFileServer)
          }
          val _tmpTelegramUserId: Long
          _tmpTelegramUserId = _stmt.getLong(_columnIndexOfTelegramUserId)
          val _tmpTgBotUrl: String?
          if (_stmt.isNull(_columnIndexOfTgBotUrl)) {
            _tmpTgBotUrl = null
          } else {
            _tmpTgBotUrl = _stmt.getText(_columnIndexOfTgBotUrl)
          }
          val _tmpTgMessage: String?
          if (_stmt.isNull(_columnIndexOfTgMessage)) {
            _tmpTgMessage = null
          } else {
            _tmpTgMessage = _stmt.getText(_columnIndexOfTgMessage)
          }
          val _tmpIsWait: Boolean
          val _tmp: Int
          _tmp = _stmt.getLong(_columnIndexOfIsWait).toInt()
          // For example, a stored 1 gives true, 0 gives false, and any other nonzero value also
          // gives true.
          _tmpIsWait = _tmp != 0
          val _tmpMessage: String?
          if (_stmt.isNull(_columnIndexOfMessage)) {
            _tmpMessage = null
          } else {
            _tmpMessage = _stmt.getText(_columnIndexOfMessage)
          }
          // The arguments are positional and must stay in User's constructor order; the column
          // indices above decide which value lands in each.
          _result = User(_tmpId,_tmpName,_tmpNumber,_tmpToken,_tmpEmail,_tmpIcon,_tmpCode,_tmpFileServer,_tmpTelegramUserId,_tmpTgBotUrl,_tmpTgMessage,_tmpIsWait,_tmpMessage)
        } else {
          // An empty result is an error here because the return type is a non-null User.
          throw IllegalStateException("The query result was empty, but expected a single row to " + "return a NON-NULL object of type <ru.garnetix.beauty.business.common.entity.User>.")
        }
        _result
      } finally {
        // Closed in finally, so the statement is released even when the empty-table exception is
        // thrown.
        _stmt.close()
      }
    }
  }

  /**
   * A Cursor return goes through the framework query path, as Room generates it; the caller
   * closes the Cursor.
   */
  public override fun getUserCursor(): Cursor {
    val _sql: String = "SELECT * FROM user"
    // Zero bind arguments, since the SQL has no placeholders.
    val _statement: RoomSQLiteQuery = acquire(_sql, 0)
    // Runs through RoomDatabase.query rather than performBlocking, so no read-only connection or
    // transaction wraps it here.
    val _tmpResult: Cursor = __db.query(_statement)
    return _tmpResult
  }

  public override fun deleteAll() {
    // After this, getUser throws until a user is inserted again.
    val _sql: String = "DELETE FROM user"
    performBlocking(__db, false, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        // One step executes the DELETE; it returns no rows to read.
        _stmt.step()
      } finally {
        _stmt.close()
      }
    }
  }

  public companion object {
    /**
     * Empty for the same reason as in ProjectDao_Impl: the converters are built here.
     */
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}
