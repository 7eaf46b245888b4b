/*
 * One entry read from the codes and deals database nodes; every property is nullable with a
 * private setter, so other code can only read it.
 */
package coupons.sonic.drivein.burger.Model

import java.io.Serializable

class Code : Serializable {
    var name: String? = null
        private set

    var photo: String? = null
        private set

    var cupan: String? = null
        private set

    var successful: String? = null
        private set

    var likes: Long? = null
        private set

    var todayusers: Long? = null
        private set
    var dateToEnd: String? = null
        private set
    var verified: Boolean? = null
        private set

}
