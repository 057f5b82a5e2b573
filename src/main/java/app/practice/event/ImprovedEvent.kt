/*
 * Serializable holder whose single Improved field may be null.
 */
package app.practice.event

import com.dratevex.ielts.ui.practice.entity.Improved
import java.io.Serializable

class ImprovedEvent(val improved: Improved?):Serializable
