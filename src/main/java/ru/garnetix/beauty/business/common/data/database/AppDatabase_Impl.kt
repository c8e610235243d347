/*
 * Implements AppDatabase by describing its two tables to Room: the SQL that creates and drops
 * them, the schema checked against an existing file, the tables watched for changes, and the DAO
 * objects it hands out. Room takes createOpenDelegate when the connection opens. A new file goes
 * through createAllTables and an existing one through onValidateSchema. A version change with no
 * migration goes through dropAllTables and then createAllTables, because AppDatabase turns on
 * destructive fallback. Each DAO is built once per database object and receives that object to run
 * its queries.
 */
package ru.garnetix.beauty.business.common.data.database

import androidx.room.InvalidationTracker
import androidx.room.RoomDatabase
import androidx.room.RoomOpenDelegate
import androidx.room.migration.AutoMigrationSpec
import androidx.room.migration.Migration
import androidx.room.util.TableInfo
import androidx.room.util.TableInfo.Companion.read
import androidx.room.util.dropFtsSyncTriggers
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.execSQL
import kotlin.reflect.KClass
import ru.garnetix.beauty.business.common.data.database.dao.ProjectDao
import ru.garnetix.beauty.business.common.data.database.dao.ProjectDao_Impl
import ru.garnetix.beauty.business.common.data.database.dao.UserDao
import ru.garnetix.beauty.business.common.data.database.dao.UserDao_Impl

@Suppress("UNCHECKED_CAST", "DEPRECATION", "REDUNDANT_PROJECTION")
public class AppDatabase_Impl : AppDatabase() {
  /**
   * Lazy, so ProjectDao_Impl is created only on the first read of projectsDao and then reused.
   */
  private val _projectDao: Lazy<ProjectDao> = lazy {
    ProjectDao_Impl(this)
  }

  private val _userDao: Lazy<UserDao> = lazy {
    UserDao_Impl(this)
  }

  protected override fun createOpenDelegate(): RoomOpenDelegate {
    // The version 10 must equal the one in the @Database annotation. The first string is the
    // identity hash that createAllTables stores in room_master_table, and Room compares the stored
    // value on later opens.
    val _openDelegate: RoomOpenDelegate = object : RoomOpenDelegate(10, "d701d58684a19d2712fdcb805f9e98f0", "658695e600f265b02a549ecf09aabd36") {
      public override fun createAllTables(connection: SQLiteConnection) {
        // Project's primary key is rowId, which autoincrements, so id is an ordinary non-null
        // column and the table can hold several rows with the same id. smsBalance,
        // smsBalanceCurrency and currency are NOT NULL, so a Project row needs values for them.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `Project` (`id` INTEGER NOT NULL, `projectName` TEXT, `role` TEXT, `roleId` TEXT, `workerID` INTEGER NOT NULL, `house` TEXT, `street` TEXT, `isFreelancer` INTEGER NOT NULL, `isActive` INTEGER NOT NULL, `moderation` TEXT, `countyId` TEXT, `smsBalance` TEXT NOT NULL, `fileStorage` TEXT, `smsBalanceCurrency` TEXT NOT NULL, `currency` TEXT NOT NULL, `images` TEXT, `rowId` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `accessParams` TEXT, `access` TEXT)")
        // user is keyed by id, so a second row with an existing id conflicts with the first. What
        // happens then depends on how UserDao's insert handles conflicts.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `user` (`id` INTEGER NOT NULL, `name` TEXT NOT NULL, `number` TEXT NOT NULL, `token` TEXT NOT NULL, `email` TEXT, `icon` TEXT, `code` TEXT, `fileServer` TEXT, `telegramUserId` INTEGER NOT NULL, `tgBotUrl` TEXT, `tgMessage` TEXT, `isWait` INTEGER NOT NULL, `message` TEXT, PRIMARY KEY(`id`))")
        // room_master_table keeps a single row under a fixed id. INSERT OR REPLACE on the next
        // line overwrites it each time the tables are created.
        connection.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)")
        connection.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'd701d58684a19d2712fdcb805f9e98f0')")
      }

      // Only the two entity tables are dropped. room_master_table stays, and the next
      // createAllTables rewrites its row.
      public override fun dropAllTables(connection: SQLiteConnection) {
        connection.execSQL("DROP TABLE IF EXISTS `Project`")
        connection.execSQL("DROP TABLE IF EXISTS `user`")
      }

      public override fun onCreate(connection: SQLiteConnection) {
      }

      // Connects the tracker from createInvalidationTracker to this connection, so writes to
      // Project or user reach its observers.
      public override fun onOpen(connection: SQLiteConnection) {
        internalInitInvalidationTracker(connection)
      }

      // Removes full-text-search sync triggers before any migration step runs.
      public override fun onPreMigrate(connection: SQLiteConnection) {
        dropFtsSyncTriggers(connection)
      }

      public override fun onPostMigrate(connection: SQLiteConnection) {
      }

      // Builds the expected TableInfo for each table and compares it with what read finds in the
      // open file. The first mismatch ends the check and returns false with both descriptions, and
      // Room then reports an error instead of using the file.
      public override fun onValidateSchema(connection: SQLiteConnection): RoomOpenDelegate.ValidationResult {
        val _columnsProject: MutableMap<String, TableInfo.Column> = mutableMapOf()
        // The Column arguments are name, SQL type, notNull, position in the primary key (0 when
        // not in it), default value and origin. Each must agree with the CREATE TABLE text in
        // createAllTables.
        _columnsProject.put("id", TableInfo.Column("id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsProject.put("projectName", TableInfo.Column("projectName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsProject.put("role", TableInfo.Column("role", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsProject.put("roleId", TableInfo.Column("roleId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsProject.put("workerID", TableInfo.Column("workerID", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsProject.put("house", TableInfo.Column("house", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsProject.put("street", TableInfo.Column("street", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsProject.put("isFreelancer", TableInfo.Column("isFreelancer", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsProject.put("isActive", TableInfo.Column("isActive", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsProject.put("moderation", TableInfo.Column("moderation", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsProject.put("countyId", TableInfo.Column("countyId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsProject.put("smsBalance", TableInfo.Column("smsBalance", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsProject.put("fileStorage", TableInfo.Column("fileStorage", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsProject.put("smsBalanceCurrency", TableInfo.Column("smsBalanceCurrency", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsProject.put("currency", TableInfo.Column("currency", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsProject.put("images", TableInfo.Column("images", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        // Position 1 makes rowId the single primary-key column of Project.
        _columnsProject.put("rowId", TableInfo.Column("rowId", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsProject.put("accessParams", TableInfo.Column("accessParams", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsProject.put("access", TableInfo.Column("access", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysProject: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        val _indicesProject: MutableSet<TableInfo.Index> = mutableSetOf()
        val _infoProject: TableInfo = TableInfo("Project", _columnsProject, _foreignKeysProject, _indicesProject)
        val _existingProject: TableInfo = read(connection, "Project")
        // If the file has a column added, removed, retyped or with a different nullability, the
        // result here is false.
        if (!_infoProject.equals(_existingProject)) {
          return RoomOpenDelegate.ValidationResult(false, """
              |Project(ru.garnetix.beauty.business.common.entity.Project).
              | Expected:
              |${_infoProject}
              | Found:
              |${_existingProject}
              """.trimMargin())
        }
        val _columnsUser: MutableMap<String, TableInfo.Column> = mutableMapOf()
        // Position 1 matches PRIMARY KEY(`id`) in the user CREATE TABLE statement.
        _columnsUser.put("id", TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsUser.put("name", TableInfo.Column("name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsUser.put("number", TableInfo.Column("number", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsUser.put("token", TableInfo.Column("token", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsUser.put("email", TableInfo.Column("email", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsUser.put("icon", TableInfo.Column("icon", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsUser.put("code", TableInfo.Column("code", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsUser.put("fileServer", TableInfo.Column("fileServer", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsUser.put("telegramUserId", TableInfo.Column("telegramUserId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsUser.put("tgBotUrl", TableInfo.Column("tgBotUrl", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsUser.put("tgMessage", TableInfo.Column("tgMessage", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsUser.put("isWait", TableInfo.Column("isWait", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsUser.put("message", TableInfo.Column("message", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysUser: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        val _indicesUser: MutableSet<TableInfo.Index> = mutableSetOf()
        val _infoUser: TableInfo = TableInfo("user", _columnsUser, _foreignKeysUser, _indicesUser)
        val _existingUser: TableInfo = read(connection, "user")
        // This is reached only after Project passed, so a failure report describes just one table.
        if (!_infoUser.equals(_existingUser)) {
          return RoomOpenDelegate.ValidationResult(false, """
              |user(ru.garnetix.beauty.business.common.entity.User).
              | Expected:
              |${_infoUser}
              | Found:
              |${_existingUser}
              """.trimMargin())
        }
        // Both tables matched, so no message is given.
        return RoomOpenDelegate.ValidationResult(true, null)
      }
    }
    return _openDelegate
  }

  /**
   * No shadow or view tables are declared, so the tracker watches only the two names given. These
   * names must match the SQL table names exactly, including the lowercase user.
   */
  protected override fun createInvalidationTracker(): InvalidationTracker {
    val _shadowTablesMap: MutableMap<String, String> = mutableMapOf()
    val _viewTables: MutableMap<String, Set<String>> = mutableMapOf()
    return InvalidationTracker(this, _shadowTablesMap, _viewTables, "Project", "user")
  }

  /**
   * Deletes every row from both tables. The false argument says no foreign keys need handling,
   * since neither table declares any.
   */
  public override fun clearAllTables() {
    super.performClear(false, "Project", "user")
  }

  /**
   * Lists, for each DAO type, the converter classes its implementation reports it needs.
   */
  protected override fun getRequiredTypeConverterClasses(): Map<KClass<out Any>, List<KClass<out Any>>> {
    val _typeConvertersMap: MutableMap<KClass<out Any>, List<KClass<out Any>>> = mutableMapOf()
    _typeConvertersMap.put(ProjectDao::class, ProjectDao_Impl.getRequiredConverters())
    _typeConvertersMap.put(UserDao::class, UserDao_Impl.getRequiredConverters())
    return _typeConvertersMap
  }

  /**
   * No automatic migrations are declared, so a version change depends on the destructive fallback
   * set in AppDatabase.
   */
  public override fun getRequiredAutoMigrationSpecClasses(): Set<KClass<out AutoMigrationSpec>> {
    val _autoMigrationSpecsSet: MutableSet<KClass<out AutoMigrationSpec>> = mutableSetOf()
    return _autoMigrationSpecsSet
  }

  /**
   * The list stays empty to match the empty spec set above.
   */
  public override fun createAutoMigrations(autoMigrationSpecs: Map<KClass<out AutoMigrationSpec>, AutoMigrationSpec>): List<Migration> {
    val _autoMigrations: MutableList<Migration> = mutableListOf()
    return _autoMigrations
  }

  /**
   * After the first read, every read returns the same DAO object.
   */
  public override val projectsDao: ProjectDao
    get() = _projectDao.value

  public override val userDao: UserDao
    get() = _userDao.value
}
