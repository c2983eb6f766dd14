/*
 * Sets up the tiles of the parallel four-screen layout so that touches act on presenter.mainList.
 * A tap opens startPartSelectActivity with INTENT_SELECT_PARTICIPANT_MAINLIST and a fixed index
 * from 1 to 3. The append icons and sl4 start a selection under
 * INTENT_SELECT_PARTICIPANT_MAINLIST_APPEND. A long press shows a CustomDialogManager prompt
 * naming the participant at that tile's index, and each prompt gets its own nested listener class.
 * binding must be ready when setParallelFourLayout runs, but the presenter lists are read only
 * when a tile is touched, so they hold the state at that moment.
 */
package com.norveto.alvitra.ui

import android.content.Intent
import android.view.View
import com.alvitra.callcenter.entity.ParticipantBean
import com.google.gson.Gson
import com.norveto.alvitra.R
import com.norveto.alvitra.base.BaseActivity
import com.norveto.alvitra.view.CustomDialogManager

class MainModelActivity : BaseActivity()  {

    // Tap, long-press and append handlers of the parallel four-screen layout.
    // A long press asks before removing the participant from the main list,
    // a tap replaces the participant at its index, append adds one more.
    private fun setParallelFourLayout() {
        // The message reads mainList[1], so a long press needs at least two entries in mainList.
        // With fewer, the long press is consumed and no dialog shows.
        binding.flLeft.setOnLongClickListener {
            if (presenter.mainList.size < 2) {
                return@setOnLongClickListener true
            }
            // The dialog text is del_part_msg formatted with the display name of mainList[1],
            // which is the same entry a tap on flLeft replaces.
            CustomDialogManager(this).show(
                getString(R.string.tip),
                String.format(
                    getString(R.string.del_part_msg),
                    presenter.mainList[1].displayName
                ),
                true,
                true,
                null,
                null,
                false,
                SetParallelFourLayoutListener2()
            )
            // Returning true consumes the long press, so Android does not also deliver it as a tap
            // to flLeft's click listener.
            true
        }
        binding.flLeft.setOnClickListener {
            // An empty mainList makes the tap do nothing; otherwise selection opens for index 1
            // with withCheckedList set to false.
            if (presenter.mainList.size == 0) {
                return@setOnClickListener
            }
            startPartSelectActivity(false, INTENT_SELECT_PARTICIPANT_MAINLIST,withCheckedList = false,index = 1)
        }
        binding.ivLeftAppend.setOnClickListener {
            startPartSelectActivity(false, INTENT_SELECT_PARTICIPANT_MAINLIST_APPEND)
        }

        // flRight and flFourThird both work on index 2, so their prompts name the same
        // participant.
        binding.flRight.setOnLongClickListener {
            CustomDialogManager(this).show(
                getString(R.string.tip),
                String.format(
                    getString(R.string.del_part_msg),
                    presenter.mainList[2].displayName
                ),
                true,
                true,
                null,
                null,
                false,
                SetParallelFourLayoutListener5()
            )
            true
        }
        binding.flRight.setOnClickListener {
            // Tapping flRight replaces the entry at index 2, the one its long press names.
            startPartSelectActivity(false, INTENT_SELECT_PARTICIPANT_MAINLIST,withCheckedList = false,index = 2)
        }
        binding.ivRightAppend.setOnClickListener {
            startPartSelectActivity(false, INTENT_SELECT_PARTICIPANT_MAINLIST_APPEND)
        }

        // flParticipantList works on index 3, as flFourFourth does.
        binding.flParticipantList.setOnLongClickListener {
            CustomDialogManager(this).show(
                getString(R.string.tip),
                String.format(
                    getString(R.string.del_part_msg),
                    presenter.mainList[3].displayName
                ),
                true,
                true,
                null,
                null,
                false,
                SetParallelFourLayoutListener8()
            )
            true
        }
        binding.flParticipantList.setOnClickListener {
            startPartSelectActivity(false, INTENT_SELECT_PARTICIPANT_MAINLIST,withCheckedList = false,index = 3)
        }

        // fmHandupList shares index 1 with flLeft and flFourSecond, so all three replace the same
        // entry.
        binding.fmHandupList.setOnClickListener {
            startPartSelectActivity(false, INTENT_SELECT_PARTICIPANT_MAINLIST,withCheckedList = false,index = 1)
        }
        binding.ivHandupAppend.setOnClickListener {
            startPartSelectActivity(false, INTENT_SELECT_PARTICIPANT_MAINLIST_APPEND)
        }

        // A tap on the second tile of the four-tile arrangement targets index 1, matching its long
        // press below.
        binding.flFourSecond.setOnClickListener {
            startPartSelectActivity(false, INTENT_SELECT_PARTICIPANT_MAINLIST,withCheckedList = false,index = 1)
        }
        binding.flFourSecond.setOnLongClickListener {
            CustomDialogManager(this).show(
                getString(R.string.tip),
                String.format(
                    getString(R.string.del_part_msg),
                    presenter.mainList[1].displayName
                ),
                true,
                true,
                null,
                null,
                false,
                SetParallelFourLayoutListener13()
            )
            true
        }

        binding.sl4.setOnClickListener {
            //添加参会人
            val intent = Intent(this, MainModelSelectPartActivity::class.java)
            intent.putExtra("isMulti",false)

            //筛选出可以上台的
            val temp = ArrayList<ParticipantBean>()
            // Copying into temp lets removeAll filter candidates while the presenter's own lists
            // stay unchanged.
            temp.addAll(presenter.participantList)
            // removeAll matches by ParticipantBean equality. For example, participantList
            // [A,B,C,D], mainList [A] and checkedList [C] leave [B,D].
            temp.removeAll(presenter.mainList)
            temp.removeAll(presenter.checkedList)
            // Gson turns the remaining beans into a JSON array sent under "participants_json".
            intent.putExtra("participants_json", Gson().toJson(temp))
            // This uses the same request code as the append icons, so the result is handled as an
            // append rather than a replacement at an index.
            startActivityForResult(intent, INTENT_SELECT_PARTICIPANT_MAINLIST_APPEND)
        }

        binding.flFourThird.setOnClickListener {
            startPartSelectActivity(false, INTENT_SELECT_PARTICIPANT_MAINLIST,withCheckedList = false,index = 2)
        }
        binding.flFourThird.setOnLongClickListener {
            CustomDialogManager(this).show(
                getString(R.string.tip),
                String.format(
                    getString(R.string.del_part_msg),
                    presenter.mainList[2].displayName
                ),
                true,
                true,
                null,
                null,
                false,
                SetParallelFourLayoutListener16()
            )
            true
        }
        // The append icons on the third and fourth tiles start the same append selection as the
        // left and right icons.
        binding.ivFourThirdAppend.setOnClickListener {
            startPartSelectActivity(false, INTENT_SELECT_PARTICIPANT_MAINLIST_APPEND)
        }

        binding.ivFourFourthAppend.setOnClickListener {
            startPartSelectActivity(false, INTENT_SELECT_PARTICIPANT_MAINLIST_APPEND)
        }
        binding.flFourFourth.setOnLongClickListener {
            // Index 3 needs four entries. With a size of 3, only indices 0 to 2 exist, so the
            // press is consumed and no dialog shows.
            if (presenter.mainList.size < 4) {
                return@setOnLongClickListener true
            }
            CustomDialogManager(this).show(
                getString(R.string.tip),
                String.format(
                    getString(R.string.del_part_msg),
                    presenter.mainList[3].displayName
                ),
                true,
                true,
                null,
                null,
                false,
                SetParallelFourLayoutListener19()
            )
            true
        }

    }


    /**
     * This listener goes to the flLeft prompt for mainList[1]; the confirm and cancel bodies are
     * empty, so neither choice changes any list here.
     */
    private class SetParallelFourLayoutListener2 : CustomDialogManager.CustomeDialogListener {
        override fun cancel(view: View) {
        }

        override fun confirm(view: View) {
        }
    }

    /**
     * This listener goes to the flRight prompt for mainList[2].
     */
    private class SetParallelFourLayoutListener5 : CustomDialogManager.CustomeDialogListener {
        override fun cancel(view: View) {
        }

        override fun confirm(view: View) {
        }
    }

    /**
     * This listener goes to the flParticipantList prompt for mainList[3].
     */
    private class SetParallelFourLayoutListener8 : CustomDialogManager.CustomeDialogListener {
        override fun cancel(view: View) {
        }

        override fun confirm(view: View) {
        }
    }

    /**
     * This listener goes to the flFourSecond prompt for mainList[1].
     */
    private class SetParallelFourLayoutListener13 : CustomDialogManager.CustomeDialogListener {
        override fun cancel(view: View) {
        }

        override fun confirm(view: View) {
        }
    }

    /**
     * This listener goes to the flFourThird prompt for mainList[2].
     */
    private class SetParallelFourLayoutListener16 : CustomDialogManager.CustomeDialogListener {
        override fun cancel(view: View) {
        }

        override fun confirm(view: View) {
         }
    }

    /**
     * This listener goes to the flFourFourth prompt, which is shown only when mainList has at
     * least four entries.
     */
    private class SetParallelFourLayoutListener19 : CustomDialogManager.CustomeDialogListener {
        override fun cancel(view: View) {
         }

        override fun confirm(view: View) {
        }
    }

}
