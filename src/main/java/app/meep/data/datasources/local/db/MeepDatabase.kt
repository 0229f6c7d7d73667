/*
 * Declares an abstract database type extending t_2 that exposes seventeen abstract accessors, each
 * returning one DAO type. A concrete subclass must implement every accessor. Callers obtain a DAO
 * by calling the matching method on an instance, and this declaration holds no state of its own.
 */
package app.meep.data.datasources.local.db

import gc.AlphaDao
import gc.BravoDao
import gc.CharlieDao
import gc.DeltaDao
import gc.EchoDao
import gc.FoxtrotDao
import gc.GolfDao
import gc.HotelDao
import gc.IndiaDao
import gc.JuliettDao
import gc.KiloDao
import gc.LimaDao
import gc.MikeDao
import gc.NovemberDao
import gc.OscarDao
import gc.PapaDao
import gc.QuebecDao

import z3.t_2

abstract class MeepDatabase : t_2() {
    abstract fun novemberDao(): NovemberDao
    abstract fun oscarDao(): OscarDao
    abstract fun papaDao(): PapaDao
    abstract fun quebecDao(): QuebecDao
    abstract fun alphaDao(): AlphaDao
    abstract fun bravoDao(): BravoDao
    abstract fun charlieDao(): CharlieDao
    abstract fun deltaDao(): DeltaDao
    abstract fun echoDao(): EchoDao
    abstract fun foxtrotDao(): FoxtrotDao
    abstract fun golfDao(): GolfDao
    abstract fun hotelDao(): HotelDao
    abstract fun indiaDao(): IndiaDao
    abstract fun juliettDao(): JuliettDao
    abstract fun kiloDao(): KiloDao
    abstract fun limaDao(): LimaDao
    abstract fun mikeDao(): MikeDao
}
