/*
 * Serializable holder for one required Grammar; it is not a data class, so equality is by
 * identity.
 */
package app.practice.event

import com.dratevex.ielts.ui.practice.entity.Grammar
import java.io.Serializable

class GrammarEvent( val grammar: Grammar):Serializable
