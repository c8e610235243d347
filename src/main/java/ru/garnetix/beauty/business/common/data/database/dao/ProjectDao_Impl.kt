/*
 * Maps Project objects to and from rows of the Project table, running SQLite statements on the
 * RoomDatabase passed to the constructor. Writes go through three adapter objects built once in
 * init. Each adapter pairs a fixed SQL string with a bind routine that fills the ? placeholders by
 * position. Reads prepare a SELECT, look up each column index by name and rebuild one Project per
 * row. Images, Access, Currency and the accessParams list are stored as text through four
 * converter instances owned here. Every public method runs inside performBlocking, and every
 * statement it prepares is closed in a finally block.
 */
package ru.garnetix.beauty.business.common.data.database.dao

import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performBlocking
import androidx.sqlite.SQLiteStatement
import kotlin.reflect.KClass
import ru.garnetix.beauty.business.common.data.database.converters.AccessConverters
import ru.garnetix.beauty.business.common.data.database.converters.AccessParamsConverter
import ru.garnetix.beauty.business.common.data.database.converters.CurrencyConverter
import ru.garnetix.beauty.business.common.data.database.converters.ImagesConverter
import ru.garnetix.beauty.business.common.entity.Access
import ru.garnetix.beauty.business.common.entity.Currency
import ru.garnetix.beauty.business.common.entity.DefaultParams
import ru.garnetix.beauty.business.common.entity.Project

/**
 * Implements the abstract ProjectDao against the given database. All state is held in private vals
 * set during construction: three adapters and four converters. After construction no field is
 * reassigned, so the instance holds no per-call state beyond what each method prepares and closes
 * itself.
 */
class ProjectDao_Impl(
  private val __db: RoomDatabase,
) : ProjectDao() {
  /**
   * Declared without an initializer, so it must be assigned in the init block below. Kotlin
   * rejects reading a val before it is assigned.
   */
  private val __insertAdapterOfProject: EntityInsertAdapter<Project>

  /**
   * Turns Currency values into text and back. Both the smsBalanceCurrency and currency columns use
   * it, on the write path and the read path.
   */
  private val __currencyConverter: CurrencyConverter = CurrencyConverter()

  private val __imagesConverter: ImagesConverter = ImagesConverter()

  /**
   * Shared by delete only. It binds nothing but rowId, so the other fields of the passed Project
   * do not affect which row is removed.
   */
  private val __deleteAdapterOfProject: EntityDeleteOrUpdateAdapter<Project>

  /**
   * Serialises the accessParams list to a JSON string and parses it back. Unlike the other
   * converters, it is handed the nullable value directly rather than after a null check.
   */
  private val __accessParamsConverter: AccessParamsConverter = AccessParamsConverter()

  private val __accessConverters: AccessConverters = AccessConverters()

  /**
   * Shared by both update overloads. Its bind fills twenty placeholders: nineteen column values
   * plus the rowId used in the WHERE clause.
   */
  private val __updateAdapterOfProject: EntityDeleteOrUpdateAdapter<Project>
  /**
   * The adapters' bind methods reach the converter fields only when a write runs, not while the
   * adapters are built. Those fields are already initialised by then, because Kotlin runs property
   * initialisers before this block in textual order.
   */
  init {
    this.__insertAdapterOfProject = object : EntityInsertAdapter<Project>() {
      // The column list and the nineteen placeholders must stay in the same order as the bind
      // indices below. Adding or moving a column means renumbering every bindX call after it.
      // INSERT OR REPLACE makes a conflicting key remove the existing row before the new one is
      // stored, so insert also serves as an overwrite. Placeholder 17 is wrapped in nullif, so a
      // rowId of 0 reaches the table as NULL, while 7 stays 7.
      protected override fun createQuery(): String = "INSERT OR REPLACE INTO `Project` (`id`,`projectName`,`role`,`roleId`,`workerID`,`house`,`street`,`isFreelancer`,`isActive`,`moderation`,`countyId`,`smsBalance`,`fileStorage`,`smsBalanceCurrency`,`currency`,`images`,`rowId`,`accessParams`,`access`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,nullif(?, 0),?,?)"

      protected override fun bind(statement: SQLiteStatement, entity: Project) {
        // The Int id is widened to Long for bindLong. No value is lost on this path.
        statement.bindLong(1, entity.id.toLong())
        val _tmpProjectName: String? = entity.projectName
        // Each nullable text field follows the same pattern: null binds SQL NULL, anything else
        // binds the string. The read methods reverse this with isNull checks.
        if (_tmpProjectName == null) {
          statement.bindNull(2)
        } else {
          statement.bindText(2, _tmpProjectName)
        }
        val _tmpRole: String? = entity.role
        if (_tmpRole == null) {
          statement.bindNull(3)
        } else {
          statement.bindText(3, _tmpRole)
        }
        val _tmpRoleId: String? = entity.roleId
        if (_tmpRoleId == null) {
          statement.bindNull(4)
        } else {
          statement.bindText(4, _tmpRoleId)
        }
        statement.bindLong(5, entity.workerID.toLong())
        val _tmpHouse: String? = entity.house
        if (_tmpHouse == null) {
          statement.bindNull(6)
        } else {
          statement.bindText(6, _tmpHouse)
        }
        val _tmpStreet: String? = entity.street
        if (_tmpStreet == null) {
          statement.bindNull(7)
        } else {
          statement.bindText(7, _tmpStreet)
        }
        // Booleans are stored as 1 or 0. The read path treats any non-zero value as true, so a
        // stored 2 would also read back as true.
        val _tmp: Int = if (entity.isFreelancer) 1 else 0
        statement.bindLong(8, _tmp.toLong())
        val _tmp_1: Int = if (entity.isActive) 1 else 0
        statement.bindLong(9, _tmp_1.toLong())
        val _tmpModeration: String? = entity.moderation
        if (_tmpModeration == null) {
          statement.bindNull(10)
        } else {
          statement.bindText(10, _tmpModeration)
        }
        val _tmpCountyId: String? = entity.countyId
        if (_tmpCountyId == null) {
          statement.bindNull(11)
        } else {
          statement.bindText(11, _tmpCountyId)
        }
        // smsBalance is a non-null String, so it is bound with no null branch. The read path
        // likewise calls getText on it without an isNull check.
        statement.bindText(12, entity.smsBalance)
        val _tmpFileStorage: String? = entity.fileStorage
        if (_tmpFileStorage == null) {
          statement.bindNull(13)
        } else {
          statement.bindText(13, _tmpFileStorage)
        }
        // Both currency fields are non-null and pass straight through fromObject. The converter's
        // text result is bound as is, with no null branch here.
        statement.bindText(14, __currencyConverter.fromObject(entity.smsBalanceCurrency))
        statement.bindText(15, __currencyConverter.fromObject(entity.currency))
        // Images is converted only when present. A null images field binds NULL without ever
        // calling the converter.
        val _tmpImages: Project.Images? = entity.images
        val _tmpImages_1: String?
        _tmpImages_1 = if (_tmpImages == null) {
          null
        } else {
          __imagesConverter.fromObject(_tmpImages)
        }
        if (_tmpImages_1 == null) {
          statement.bindNull(16)
        } else {
          statement.bindText(16, _tmpImages_1)
        }
        // The raw rowId is bound here, and the nullif in the query applies afterwards. For
        // example, a fresh Project with rowId 0 is written with NULL in that column.
        statement.bindLong(17, entity.rowId.toLong())
        val _tmpAccessParams: ArrayList<DefaultParams>? = entity.accessParams
        // listToJson receives accessParams even when it is null. Whatever string it returns is
        // bound, and a null return becomes SQL NULL.
        val _tmp_2: String? = __accessParamsConverter.listToJson(_tmpAccessParams)
        if (_tmp_2 == null) {
          statement.bindNull(18)
        } else {
          statement.bindText(18, _tmp_2)
        }
        // Access follows the images pattern: null skips the converter and binds NULL.
        val _tmpAccess: Access? = entity.access
        val _tmp_3: String?
        _tmp_3 = if (_tmpAccess == null) {
          null
        } else {
          __accessConverters.fromObject(_tmpAccess)
        }
        if (_tmp_3 == null) {
          statement.bindNull(19)
        } else {
          statement.bindText(19, _tmp_3)
        }
      }
    }
    // Deletion matches on rowId alone. Deleting a Project whose rowId is 5 removes the row with
    // rowId 5, even if its other fields differ from the stored ones.
    this.__deleteAdapterOfProject = object : EntityDeleteOrUpdateAdapter<Project>() {
      // The single placeholder takes the entity's rowId.
      protected override fun createQuery(): String = "DELETE FROM `Project` WHERE `rowId` = ?"

      protected override fun bind(statement: SQLiteStatement, entity: Project) {
        statement.bindLong(1, entity.rowId.toLong())
      }
    }
    this.__updateAdapterOfProject = object : EntityDeleteOrUpdateAdapter<Project>() {
      // Overwrites all nineteen columns of the row whose rowId equals placeholder 20. OR REPLACE
      // resolves a uniqueness clash caused by the new values by removing the clashing row.
      // Placeholders 1 to 19 follow the same order as the insert query, so a schema change must be
      // mirrored in both.
      protected override fun createQuery(): String = "UPDATE OR REPLACE `Project` SET `id` = ?,`projectName` = ?,`role` = ?,`roleId` = ?,`workerID` = ?,`house` = ?,`street` = ?,`isFreelancer` = ?,`isActive` = ?,`moderation` = ?,`countyId` = ?,`smsBalance` = ?,`fileStorage` = ?,`smsBalanceCurrency` = ?,`currency` = ?,`images` = ?,`rowId` = ?,`accessParams` = ?,`access` = ? WHERE `rowId` = ?"

      protected override fun bind(statement: SQLiteStatement, entity: Project) {
        // Positions 1 to 19 are bound exactly as in the insert adapter, including the null,
        // boolean and converter handling. The one difference is that position 17 has no nullif
        // here.
        statement.bindLong(1, entity.id.toLong())
        val _tmpProjectName: String? = entity.projectName
        if (_tmpProjectName == null) {
          statement.bindNull(2)
        } else {
          statement.bindText(2, _tmpProjectName)
        }
        val _tmpRole: String? = entity.role
        if (_tmpRole == null) {
          statement.bindNull(3)
        } else {
          statement.bindText(3, _tmpRole)
        }
        val _tmpRoleId: String? = entity.roleId
        if (_tmpRoleId == null) {
          statement.bindNull(4)
        } else {
          statement.bindText(4, _tmpRoleId)
        }
        statement.bindLong(5, entity.workerID.toLong())
        val _tmpHouse: String? = entity.house
        if (_tmpHouse == null) {
          statement.bindNull(6)
        } else {
          statement.bindText(6, _tmpHouse)
        }
        val _tmpStreet: String? = entity.street
        if (_tmpStreet == null) {
          statement.bindNull(7)
        } else {
          statement.bindText(7, _tmpStreet)
        }
        val _tmp: Int = if (entity.isFreelancer) 1 else 0
        statement.bindLong(8, _tmp.toLong())
        val _tmp_1: Int = if (entity.isActive) 1 else 0
        statement.bindLong(9, _tmp_1.toLong())
        val _tmpModeration: String? = entity.moderation
        if (_tmpModeration == null) {
          statement.bindNull(10)
        } else {
          statement.bindText(10, _tmpModeration)
        }
        val _tmpCountyId: String? = entity.countyId
        if (_tmpCountyId == null) {
          statement.bindNull(11)
        } else {
          statement.bindText(11, _tmpCountyId)
        }
        statement.bindText(12, entity.smsBalance)
        val _tmpFileStorage: String? = entity.fileStorage
        if (_tmpFileStorage == null) {
          statement.bindNull(13)
        } else {
          statement.bindText(13, _tmpFileStorage)
        }
        statement.bindText(14, __currencyConverter.fromObject(entity.smsBalanceCurrency))
        statement.bindText(15, __currencyConverter.fromObject(entity.currency))
        val _tmpImages: Project.Images? = entity.images
        val _tmpImages_1: String?
        _tmpImages_1 = if (_tmpImages == null) {
          null
        } else {
          __imagesConverter.fromObject(_tmpImages)
        }
        if (_tmpImages_1 == null) {
          statement.bindNull(16)
        } else {
          statement.bindText(16, _tmpImages_1)
        }
        // The new rowId value is bound here. Position 20 below binds the same value for the WHERE
        // clause, so an update never moves a row to a different rowId.
        statement.bindLong(17, entity.rowId.toLong())
        val _tmpAccessParams: ArrayList<DefaultParams>? = entity.accessParams
        val _tmp_2: String? = __accessParamsConverter.listToJson(_tmpAccessParams)
        if (_tmp_2 == null) {
          statement.bindNull(18)
        } else {
          statement.bindText(18, _tmp_2)
        }
        val _tmpAccess: Access? = entity.access
        val _tmp_3: String?
        _tmp_3 = if (_tmpAccess == null) {
          null
        } else {
          __accessConverters.fromObject(_tmpAccess)
        }
        if (_tmp_3 == null) {
          statement.bindNull(19)
        } else {
          statement.bindText(19, _tmp_3)
        }
        // The match key is the entity's current rowId. A Project with rowId 0 therefore matches
        // only a stored row whose rowId is literally 0, not a NULL one.
        statement.bindLong(20, entity.rowId.toLong())
      }
    }
  }

  /**
   * Delegates to the private reader, which holds the SELECT and the row mapping.
   */
  public override fun getAll(): List<Project> = _privateGetAll()

  public override fun insert(item: Project) {
    // The arguments say the work is not read-only and runs inside a transaction, so a failure
    // inside the block leaves the table unchanged.
    performBlocking(__db, false, true) { _connection ->
      __insertAdapterOfProject.insert(_connection, item)
    }
  }

  /**
   * The whole list is inserted within one transaction. An exception on any item aborts the batch
   * rather than leaving part of the list stored. An empty list runs no inserts.
   */
  public override fun insert(items: List<Project>) {
    performBlocking(__db, false, true) { _connection ->
      __insertAdapterOfProject.insert(_connection, items)
    }
  }

  /**
   * handle executes the delete for the single item. The affected-row count it yields is discarded,
   * so deleting a missing row passes silently.
   */
  public override fun delete(item: Project) {
    performBlocking(__db, false, true) { _connection ->
      __deleteAdapterOfProject.handle(_connection, item)
    }
  }

  /**
   * handleMultiple runs the update once per item inside the one transaction. Items whose rowId
   * matches no row change nothing.
   */
  public override fun update(items: List<Project>) {
    performBlocking(__db, false, true) { _connection ->
      __updateAdapterOfProject.handleMultiple(_connection, items)
    }
  }

  /**
   * Same as the list overload but for one item. A non-matching rowId updates zero rows without
   * error.
   */
  public override fun update(item: Project) {
    performBlocking(__db, false, true) { _connection ->
      __updateAdapterOfProject.handle(_connection, item)
    }
  }

  /**
   * Reads every row of Project in table order as SQLite returns it. The read runs read-only and
   * outside a transaction. An empty table yields an empty list.
   */
  private fun _privateGetAll(): List<Project> {
    val _sql: String = "SELECT * FROM Project"
    return performBlocking(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        // Column positions are resolved by name once before the loop. getColumnIndexOrThrow fails
        // immediately if the table lacks any of the nineteen columns, instead of failing later
        // inside a row.
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfProjectName: Int = getColumnIndexOrThrow(_stmt, "projectName")
        val _columnIndexOfRole: Int = getColumnIndexOrThrow(_stmt, "role")
        val _columnIndexOfRoleId: Int = getColumnIndexOrThrow(_stmt, "roleId")
        val _columnIndexOfWorkerID: Int = getColumnIndexOrThrow(_stmt, "workerID")
        val _columnIndexOfHouse: Int = getColumnIndexOrThrow(_stmt, "house")
        val _columnIndexOfStreet: Int = getColumnIndexOrThrow(_stmt, "street")
        val _columnIndexOfIsFreelancer: Int = getColumnIndexOrThrow(_stmt, "isFreelancer")
        val _columnIndexOfIsActive: Int = getColumnIndexOrThrow(_stmt, "isActive")
        val _columnIndexOfModeration: Int = getColumnIndexOrThrow(_stmt, "moderation")
        val _columnIndexOfCountyId: Int = getColumnIndexOrThrow(_stmt, "countyId")
        val _columnIndexOfSmsBalance: Int = getColumnIndexOrThrow(_stmt, "smsBalance")
        val _columnIndexOfFileStorage: Int = getColumnIndexOrThrow(_stmt, "fileStorage")
        val _columnIndexOfSmsBalanceCurrency: Int = getColumnIndexOrThrow(_stmt, "smsBalanceCurrency")
        val _columnIndexOfCurrency: Int = getColumnIndexOrThrow(_stmt, "currency")
        val _columnIndexOfImages: Int = getColumnIndexOrThrow(_stmt, "images")
        val _columnIndexOfRowId: Int = getColumnIndexOrThrow(_stmt, "rowId")
        val _columnIndexOfAccessParams: Int = getColumnIndexOrThrow(_stmt, "accessParams")
        val _columnIndexOfAccess: Int = getColumnIndexOrThrow(_stmt, "access")
        // A mutable list collects the rows as they are read. It is returned as the lambda's value,
        // which performBlocking passes back to the caller.
        val _result: MutableList<Project> = mutableListOf()
        // Each step advances to the next row. The loop ends when step returns false after the last
        // one.
        while (_stmt.step()) {
          val _item: Project
          val _tmpId: Int
          // Integer columns are read as Long and narrowed with toInt, which keeps the low 32 bits.
          // A stored 4294967297 would come back as 1.
          _tmpId = _stmt.getLong(_columnIndexOfId).toInt()
          val _tmpProjectName: String?
          if (_stmt.isNull(_columnIndexOfProjectName)) {
            _tmpProjectName = null
          } else {
            _tmpProjectName = _stmt.getText(_columnIndexOfProjectName)
          }
          val _tmpRole: String?
          if (_stmt.isNull(_columnIndexOfRole)) {
            _tmpRole = null
          } else {
            _tmpRole = _stmt.getText(_columnIndexOfRole)
          }
          val _tmpRoleId: String?
          if (_stmt.isNull(_columnIndexOfRoleId)) {
            _tmpRoleId = null
          } else {
            _tmpRoleId = _stmt.getText(_columnIndexOfRoleId)
          }
          val _tmpWorkerID: Int
          _tmpWorkerID = _stmt.getLong(_columnIndexOfWorkerID).toInt()
          val _tmpHouse: String?
          if (_stmt.isNull(_columnIndexOfHouse)) {
            _tmpHouse = null
          } else {
            _tmpHouse = _stmt.getText(_columnIndexOfHouse)
          }
          val _tmpStreet: String?
          if (_stmt.isNull(_columnIndexOfStreet)) {
            _tmpStreet = null
          } else {
            _tmpStreet = _stmt.getText(_columnIndexOfStreet)
          }
          val _tmpIsFreelancer: Boolean
          val _tmp: Int
          _tmp = _stmt.getLong(_columnIndexOfIsFreelancer).toInt()
          // Any non-zero stored value maps to true, and only 0 maps to false.
          _tmpIsFreelancer = _tmp != 0
          val _tmpIsActive: Boolean
          val _tmp_1: Int
          _tmp_1 = _stmt.getLong(_columnIndexOfIsActive).toInt()
          _tmpIsActive = _tmp_1 != 0
          val _tmpModeration: String?
          if (_stmt.isNull(_columnIndexOfModeration)) {
            _tmpModeration = null
          } else {
            _tmpModeration = _stmt.getText(_columnIndexOfModeration)
          }
          val _tmpCountyId: String?
          if (_stmt.isNull(_columnIndexOfCountyId)) {
            _tmpCountyId = null
          } else {
            _tmpCountyId = _stmt.getText(_columnIndexOfCountyId)
          }
          val _tmpSmsBalance: String
          // smsBalance is read without a null check, matching the non-null String binding on the
          // write path.
          _tmpSmsBalance = _stmt.getText(_columnIndexOfSmsBalance)
          val _tmpFileStorage: String?
          if (_stmt.isNull(_columnIndexOfFileStorage)) {
            _tmpFileStorage = null
          } else {
            _tmpFileStorage = _stmt.getText(_columnIndexOfFileStorage)
          }
          val _tmpSmsBalanceCurrency: Currency
          val _tmp_2: String
          // Both currency columns are read as non-null text and parsed by the shared converter.
          _tmp_2 = _stmt.getText(_columnIndexOfSmsBalanceCurrency)
          _tmpSmsBalanceCurrency = __currencyConverter.fromString(_tmp_2)
          val _tmpCurrency: Currency
          val _tmp_3: String
          _tmp_3 = _stmt.getText(_columnIndexOfCurrency)
          _tmpCurrency = __currencyConverter.fromString(_tmp_3)
          // Images is parsed only when the column holds text. A NULL column gives a null images
          // field without calling the converter.
          val _tmpImages: Project.Images?
          val _tmp_4: String?
          if (_stmt.isNull(_columnIndexOfImages)) {
            _tmp_4 = null
          } else {
            _tmp_4 = _stmt.getText(_columnIndexOfImages)
          }
          _tmpImages = if (_tmp_4 == null) {
            null
          } else {
            __imagesConverter.fromString(_tmp_4)
          }
          // The constructor takes the first sixteen columns. rowId, accessParams and access are
          // assigned on the new object afterwards, so this call must come before those
          // assignments.
          _item = Project(_tmpId,_tmpProjectName,_tmpRole,_tmpRoleId,_tmpWorkerID,_tmpHouse,_tmpStreet,_tmpIsFreelancer,_tmpIsActive,_tmpModeration,_tmpCountyId,_tmpSmsBalance,_tmpFileStorage,_tmpSmsBalanceCurrency,_tmpCurrency,_tmpImages)
          val _tmpRowId: Int
          _tmpRowId = _stmt.getLong(_columnIndexOfRowId).toInt()
          _item.rowId = _tmpRowId
          val _tmpAccessParams: ArrayList<DefaultParams>?
          val _tmp_5: String?
          if (_stmt.isNull(_columnIndexOfAccessParams)) {
            _tmp_5 = null
          } else {
            _tmp_5 = _stmt.getText(_columnIndexOfAccessParams)
          }
          // jsonToList is called even when the column is NULL, so the converter decides what a
          // missing list becomes.
          _tmpAccessParams = __accessParamsConverter.jsonToList(_tmp_5)
          _item.accessParams = _tmpAccessParams
          val _tmpAccess: Access?
          val _tmp_6: String?
          if (_stmt.isNull(_columnIndexOfAccess)) {
            _tmp_6 = null
          } else {
            _tmp_6 = _stmt.getText(_columnIndexOfAccess)
          }
          // A NULL access column sets access to null. Otherwise the text is parsed through the
          // converter.
          if (_tmp_6 == null) {
            _item.access = null
          } else {
            _tmpAccess = __accessConverters.fromString(_tmp_6)
            _item.access = _tmpAccess
          }
          // The fully assembled row is appended only after all three post-constructor fields are
          // set.
          _result.add(_item)
        }
        _result
      } finally {
        // Closing in finally releases the statement whether the loop finished or threw.
        _stmt.close()
      }
    }
  }

  /**
   * Returns one Project for projectId and throws if none is found. The body repeats the per-row
   * mapping of _privateGetAll, so a column change must be made in all three readers.
   */
  public override fun findById(projectId: Long): Project {
    val _sql: String = "SELECT * FROM Project where id LIKE ?"
    return performBlocking(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        // projectId is bound as an integer to the only placeholder in the filter.
        _stmt.bindLong(_argIndex, projectId)
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfProjectName: Int = getColumnIndexOrThrow(_stmt, "projectName")
        val _columnIndexOfRole: Int = getColumnIndexOrThrow(_stmt, "role")
        val _columnIndexOfRoleId: Int = getColumnIndexOrThrow(_stmt, "roleId")
        val _columnIndexOfWorkerID: Int = getColumnIndexOrThrow(_stmt, "workerID")
        val _columnIndexOfHouse: Int = getColumnIndexOrThrow(_stmt, "house")
        val _columnIndexOfStreet: Int = getColumnIndexOrThrow(_stmt, "street")
        val _columnIndexOfIsFreelancer: Int = getColumnIndexOrThrow(_stmt, "isFreelancer")
        val _columnIndexOfIsActive: Int = getColumnIndexOrThrow(_stmt, "isActive")
        val _columnIndexOfModeration: Int = getColumnIndexOrThrow(_stmt, "moderation")
        val _columnIndexOfCountyId: Int = getColumnIndexOrThrow(_stmt, "countyId")
        val _columnIndexOfSmsBalance: Int = getColumnIndexOrThrow(_stmt, "smsBalance")
        val _columnIndexOfFileStorage: Int = getColumnIndexOrThrow(_stmt, "fileStorage")
        val _columnIndexOfSmsBalanceCurrency: Int = getColumnIndexOrThrow(_stmt, "smsBalanceCurrency")
        val _columnIndexOfCurrency: Int = getColumnIndexOrThrow(_stmt, "currency")
        val _columnIndexOfImages: Int = getColumnIndexOrThrow(_stmt, "images")
        val _columnIndexOfRowId: Int = getColumnIndexOrThrow(_stmt, "rowId")
        val _columnIndexOfAccessParams: Int = getColumnIndexOrThrow(_stmt, "accessParams")
        val _columnIndexOfAccess: Int = getColumnIndexOrThrow(_stmt, "access")
        val _result: Project
        // Only the first returned row is mapped. If several rows match, the rest are left unread.
        if (_stmt.step()) {
          val _tmpId: Int
          _tmpId = _stmt.getLong(_columnIndexOfId).toInt()
          val _tmpProjectName: String?
          if (_stmt.isNull(_columnIndexOfProjectName)) {
            _tmpProjectName = null
          } else {
            _tmpProjectName = _stmt.getText(_columnIndexOfProjectName)
          }
          val _tmpRole: String?
          if (_stmt.isNull(_columnIndexOfRole)) {
            _tmpRole = null
          } else {
            _tmpRole = _stmt.getText(_columnIndexOfRole)
          }
          val _tmpRoleId: String?
          if (_stmt.isNull(_columnIndexOfRoleId)) {
            _tmpRoleId = null
          } else {
            _tmpRoleId = _stmt.getText(_columnIndexOfRoleId)
          }
          val _tmpWorkerID: Int
          _tmpWorkerID = _stmt.getLong(_columnIndexOfWorkerID).toInt()
          val _tmpHouse: String?
          if (_stmt.isNull(_columnIndexOfHouse)) {
            _tmpHouse = null
          } else {
            _tmpHouse = _stmt.getText(_columnIndexOfHouse)
          }
          val _tmpStreet: String?
          if (_stmt.isNull(_columnIndexOfStreet)) {
            _tmpStreet = null
          } else {
            _tmpStreet = _stmt.getText(_columnIndexOfStreet)
          }
          val _tmpIsFreelancer: Boolean
          val _tmp: Int
          _tmp = _stmt.getLong(_columnIndexOfIsFreelancer).toInt()
          _tmpIsFreelancer = _tmp != 0
          val _tmpIsActive: Boolean
          val _tmp_1: Int
          _tmp_1 = _stmt.getLong(_columnIndexOfIsActive).toInt()
          _tmpIsActive = _tmp_1 != 0
          val _tmpModeration: String?
          if (_stmt.isNull(_columnIndexOfModeration)) {
            _tmpModeration = null
          } else {
            _tmpModeration = _stmt.getText(_columnIndexOfModeration)
          }
          val _tmpCountyId: String?
          if (_stmt.isNull(_columnIndexOfCountyId)) {
            _tmpCountyId = null
          } else {
            _tmpCountyId = _stmt.getText(_columnIndexOfCountyId)
          }
          val _tmpSmsBalance: String
          _tmpSmsBalance = _stmt.getText(_columnIndexOfSmsBalance)
          val _tmpFileStorage: String?
          if (_stmt.isNull(_columnIndexOfFileStorage)) {
            _tmpFileStorage = null
          } else {
            _tmpFileStorage = _stmt.getText(_columnIndexOfFileStorage)
          }
          val _tmpSmsBalanceCurrency: Currency
          val _tmp_2: String
          _tmp_2 = _stmt.getText(_columnIndexOfSmsBalanceCurrency)
          _tmpSmsBalanceCurrency = __currencyConverter.fromString(_tmp_2)
          val _tmpCurrency: Currency
          val _tmp_3: String
          _tmp_3 = _stmt.getText(_columnIndexOfCurrency)
          _tmpCurrency = __currencyConverter.fromString(_tmp_3)
          val _tmpImages: Project.Images?
          val _tmp_4: String?
          if (_stmt.isNull(_columnIndexOfImages)) {
            _tmp_4 = null
          } else {
            _tmp_4 = _stmt.getText(_columnIndexOfImages)
          }
          _tmpImages = if (_tmp_4 == null) {
            null
          } else {
            __imagesConverter.fromString(_tmp_4)
          }
          // The same sixteen-argument construction as in getAll, followed by the rowId,
          // accessParams and access assignments.
          _result = Project(_tmpId,_tmpProjectName,_tmpRole,_tmpRoleId,_tmpWorkerID,_tmpHouse,_tmpStreet,_tmpIsFreelancer,_tmpIsActive,_tmpModeration,_tmpCountyId,_tmpSmsBalance,_tmpFileStorage,_tmpSmsBalanceCurrency,_tmpCurrency,_tmpImages)
          val _tmpRowId: Int
          _tmpRowId = _stmt.getLong(_columnIndexOfRowId).toInt()
          _result.rowId = _tmpRowId
          val _tmpAccessParams: ArrayList<DefaultParams>?
          val _tmp_5: String?
          if (_stmt.isNull(_columnIndexOfAccessParams)) {
            _tmp_5 = null
          } else {
            _tmp_5 = _stmt.getText(_columnIndexOfAccessParams)
          }
          _tmpAccessParams = __accessParamsConverter.jsonToList(_tmp_5)
          _result.accessParams = _tmpAccessParams
          val _tmpAccess: Access?
          val _tmp_6: String?
          if (_stmt.isNull(_columnIndexOfAccess)) {
            _tmp_6 = null
          } else {
            _tmp_6 = _stmt.getText(_columnIndexOfAccess)
          }
          if (_tmp_6 == null) {
            _result.access = null
          } else {
            _tmpAccess = __accessConverters.fromString(_tmp_6)
            _result.access = _tmpAccess
          }
        } else {
          // An empty result is reported as IllegalStateException rather than null. The finally
          // block still closes the statement before the exception leaves performBlocking.
          throw IllegalStateException("The query result was empty, but expected a single row to " + "return a NON-NULL object of type <ru.garnetix.beauty.business.common.entity.Project>.")
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Same query and mapping as findById, but a missing row returns null instead of throwing.
   * Callers that expect the row may be absent should use this one.
   */
  public override fun findByIdOrNull(projectId: Long): Project? {
    val _sql: String = "SELECT * FROM Project where id LIKE ?"
    return performBlocking(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindLong(_argIndex, projectId)
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfProjectName: Int = getColumnIndexOrThrow(_stmt, "projectName")
        val _columnIndexOfRole: Int = getColumnIndexOrThrow(_stmt, "role")
        val _columnIndexOfRoleId: Int = getColumnIndexOrThrow(_stmt, "roleId")
        val _columnIndexOfWorkerID: Int = getColumnIndexOrThrow(_stmt, "workerID")
        val _columnIndexOfHouse: Int = getColumnIndexOrThrow(_stmt, "house")
        val _columnIndexOfStreet: Int = getColumnIndexOrThrow(_stmt, "street")
        val _columnIndexOfIsFreelancer: Int = getColumnIndexOrThrow(_stmt, "isFreelancer")
        val _columnIndexOfIsActive: Int = getColumnIndexOrThrow(_stmt, "isActive")
        val _columnIndexOfModeration: Int = getColumnIndexOrThrow(_stmt, "moderation")
        val _columnIndexOfCountyId: Int = getColumnIndexOrThrow(_stmt, "countyId")
        val _columnIndexOfSmsBalance: Int = getColumnIndexOrThrow(_stmt, "smsBalance")
        val _columnIndexOfFileStorage: Int = getColumnIndexOrThrow(_stmt, "fileStorage")
        val _columnIndexOfSmsBalanceCurrency: Int = getColumnIndexOrThrow(_stmt, "smsBalanceCurrency")
        val _columnIndexOfCurrency: Int = getColumnIndexOrThrow(_stmt, "currency")
        val _columnIndexOfImages: Int = getColumnIndexOrThrow(_stmt, "images")
        val _columnIndexOfRowId: Int = getColumnIndexOrThrow(_stmt, "rowId")
        val _columnIndexOfAccessParams: Int = getColumnIndexOrThrow(_stmt, "accessParams")
        val _columnIndexOfAccess: Int = getColumnIndexOrThrow(_stmt, "access")
        val _result: Project?
        if (_stmt.step()) {
          val _tmpId: Int
          _tmpId = _stmt.getLong(_columnIndexOfId).toInt()
          val _tmpProjectName: String?
          if (_stmt.isNull(_columnIndexOfProjectName)) {
            _tmpProjectName = null
          } else {
            _tmpProjectName = _stmt.getText(_columnIndexOfProjectName)
          }
          val _tmpRole: String?
          if (_stmt.isNull(_columnIndexOfRole)) {
            _tmpRole = null
          } else {
            _tmpRole = _stmt.getText(_columnIndexOfRole)
          }
          val _tmpRoleId: String?
          if (_stmt.isNull(_columnIndexOfRoleId)) {
            _tmpRoleId = null
          } else {
            _tmpRoleId = _stmt.getText(_columnIndexOfRoleId)
          }
          val _tmpWorkerID: Int
          _tmpWorkerID = _stmt.getLong(_columnIndexOfWorkerID).toInt()
          val _tmpHouse: String?
          if (_stmt.isNull(_columnIndexOfHouse)) {
            _tmpHouse = null
          } else {
            _tmpHouse = _stmt.getText(_columnIndexOfHouse)
          }
          val _tmpStreet: String?
          if (_stmt.isNull(_columnIndexOfStreet)) {
            _tmpStreet = null
          } else {
            _tmpStreet = _stmt.getText(_columnIndexOfStreet)
          }
          val _tmpIsFreelancer: Boolean
          val _tmp: Int
          _tmp = _stmt.getLong(_columnIndexOfIsFreelancer).toInt()
          _tmpIsFreelancer = _tmp != 0
          val _tmpIsActive: Boolean
          val _tmp_1: Int
          _tmp_1 = _stmt.getLong(_columnIndexOfIsActive).toInt()
          _tmpIsActive = _tmp_1 != 0
          val _tmpModeration: String?
          if (_stmt.isNull(_columnIndexOfModeration)) {
            _tmpModeration = null
          } else {
            _tmpModeration = _stmt.getText(_columnIndexOfModeration)
          }
          val _tmpCountyId: String?
          if (_stmt.isNull(_columnIndexOfCountyId)) {
            _tmpCountyId = null
          } else {
            _tmpCountyId = _stmt.getText(_columnIndexOfCountyId)
          }
          val _tmpSmsBalance: String
          _tmpSmsBalance = _stmt.getText(_columnIndexOfSmsBalance)
          val _tmpFileStorage: String?
          if (_stmt.isNull(_columnIndexOfFileStorage)) {
            _tmpFileStorage = null
          } else {
            _tmpFileStorage = _stmt.getText(_columnIndexOfFileStorage)
          }
          val _tmpSmsBalanceCurrency: Currency
          val _tmp_2: String
          _tmp_2 = _stmt.getText(_columnIndexOfSmsBalanceCurrency)
          _tmpSmsBalanceCurrency = __currencyConverter.fromString(_tmp_2)
          val _tmpCurrency: Currency
          val _tmp_3: String
          _tmp_3 = _stmt.getText(_columnIndexOfCurrency)
          _tmpCurrency = __currencyConverter.fromString(_tmp_3)
          val _tmpImages: Project.Images?
          val _tmp_4: String?
          if (_stmt.isNull(_columnIndexOfImages)) {
            _tmp_4 = null
          } else {
            _tmp_4 = _stmt.getText(_columnIndexOfImages)
          }
          _tmpImages = if (_tmp_4 == null) {
            null
          } else {
            __imagesConverter.fromString(_tmp_4)
          }
          val _tmpResult: Project
          // The row is built in a separate non-null local, so its post-constructor fields can be
          // set before the result is published.
          _tmpResult = Project(_tmpId,_tmpProjectName,_tmpRole,_tmpRoleId,_tmpWorkerID,_tmpHouse,_tmpStreet,_tmpIsFreelancer,_tmpIsActive,_tmpModeration,_tmpCountyId,_tmpSmsBalance,_tmpFileStorage,_tmpSmsBalanceCurrency,_tmpCurrency,_tmpImages)
          val _tmpRowId: Int
          _tmpRowId = _stmt.getLong(_columnIndexOfRowId).toInt()
          _tmpResult.rowId = _tmpRowId
          val _tmpAccessParams: ArrayList<DefaultParams>?
          val _tmp_5: String?
          if (_stmt.isNull(_columnIndexOfAccessParams)) {
            _tmp_5 = null
          } else {
            _tmp_5 = _stmt.getText(_columnIndexOfAccessParams)
          }
          _tmpAccessParams = __accessParamsConverter.jsonToList(_tmp_5)
          _tmpResult.accessParams = _tmpAccessParams
          val _tmpAccess: Access?
          val _tmp_6: String?
          if (_stmt.isNull(_columnIndexOfAccess)) {
            _tmp_6 = null
          } else {
            _tmp_6 = _stmt.getText(_columnIndexOfAccess)
          }
          if (_tmp_6 == null) {
            _tmpResult.access = null
          } else {
            _tmpAccess = __accessConverters.fromString(_tmp_6)
            _tmpResult.access = _tmpAccess
          }
          _result = _tmpResult
        } else {
          // No matching row leaves the result null. The statement is still closed by the finally
          // block.
          _result = null
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Removes every row of Project within a single transaction, leaving the table itself in place.
   */
  public override fun deleteAll() {
    val _sql: String = "DELETE FROM Project"
    performBlocking(__db, false, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        // A DELETE returns no rows, so one step executes it. The step's boolean result is not
        // needed.
        _stmt.step()
      } finally {
        _stmt.close()
      }
    }
  }

  public companion object {
    /**
     * The list is empty because all four converters are constructed inside this class rather than
     * supplied from outside.
     */
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}
