package service

import idgen.SnowflakeIdGenerator

/** Shared services set up once and used app-wide. */
object ServiceLocator {
    /** Snowflake id generator for chat message ids; set by the first user that configures it. */
    @JvmStatic
    var idGenerator: SnowflakeIdGenerator? = null
}
