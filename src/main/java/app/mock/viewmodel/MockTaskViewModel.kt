/*
 * Runs a mock speaking exam as a sequence of tasks and loads the upload setup used alongside it.
 * loadMock fetches the exam, and buildTaskList flattens its specifications into taskList.
 * currentTask then shows one entry at a time, while nextStep and advanceTask move taskIndex
 * forward until isFinished is posted. setSelectedTaskId must be called before the exam response
 * arrives, because buildTaskList reads it once to resume. loadSetupInfo saves upload settings to
 * shared preferences before publishing them.
 */
package app.mock.viewmodel

import android.content.Context
import androidx.collection.ArrayMap
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import api.ApiService
import app.mock.api.MockApiClient
import com.dratevex.apebase.api.rxjava.BaseSubscriber
import com.dratevex.apebase.base.AppInfo
import com.dratevex.apebase.base.BaseEntity
import com.dratevex.apebase.util.Utils
import com.dratevex.apebase.util.sp.SPUtils
import com.dratevex.ielts.ui.home.entity.SetupInfo
import com.dratevex.ielts.ui.mock.entity.Data
import com.dratevex.ielts.ui.mock.entity.MockExamInfo
import com.dratevex.ielts.utils.ParamUtils
import com.google.gson.Gson

class MockTaskViewModel : ViewModel() {

    private val api by lazy { MockApiClient() }
    /**
     * Stays null until the first task is added; buildTaskList appends entries and never clears
     * them.
     */
    private var taskList: MutableList<Data>? = null
    /**
     * Position in taskList of the task currently shown through currentTask.
     */
    private var taskIndex = 0
    /**
     * Task id to resume from, read only while the exam response is processed.
     */
    private var selectedTaskId: Int? = null
    private var appInfo: AppInfo? = null

    val currentTask = MutableLiveData<Data>()
    val isFinished = MutableLiveData<Boolean>(false)
    val isRecording = MutableLiveData<Boolean>()
    val setupInfo = MutableLiveData<SetupInfo>()
    val loadError = MutableLiveData<Boolean>()

    private fun buildTaskList(examInfo: MockExamInfo) {
        // The same animation id is copied onto every task item.
        val animId = examInfo.front_end_config?.speaking?.animation

        for (specification in examInfo.mock_exam_specification) {
            // index points at the task following the current one
            var index = 0
            for (task in specification.mock_exam_tasks) {
                index++
                if (taskList == null) {
                    taskList = ArrayList()
                }
                // Each item receives its model, task id and animation so it carries what the
                // screen needs once flattened.
                task.item.exam_model = task.model
                task.item.task_id = task.mock_exam_task_id
                task.item.animas = animId
                // A part 2 task takes its text from the following part 2 speaking task
                if ("speakingP2" == task.item.qType) {
                    try {
                        if ("speakings" == specification.mock_exam_tasks[index].model
                            && "part2" == specification.mock_exam_tasks[index].item.part_type
                        ) {
                            task.item.text = specification.mock_exam_tasks[index].item.text
                        }
                    } catch (e: IndexOutOfBoundsException) {
                        e.printStackTrace()
                    }
                }
                // Tasks whose model is "speakings" are always kept; others are kept only when
                // their item's isEable flag is set.
                if ("speakings" != task.model && !task.item.isEable) {
                    continue
                }
                taskList!!.add(task.item)
            }
        }
        if (taskList != null) {
            if (selectedTaskId != null) {
                // Continue with the task after the selected one; nothing is shown if it is not found
                var i = 0
                // i is increased before the comparison, so it holds the position after the match;
                // for example, a match at position 2 gives taskIndex 3. If the match is the last
                // task, that lookup fails and the exam restarts at task 0.
                for (data in taskList!!) {
                    i++
                    if (data.task_id == selectedTaskId) {
                        taskIndex = i
                        try {
                            currentTask.setValue(taskList!![taskIndex])
                        } catch (e: IndexOutOfBoundsException) {
                            taskIndex = 0
                            currentTask.setValue(taskList!![0])
                        }
                        break
                    }
                }
            } else {
                try {
                    // Without a selected task, the list starts at the current taskIndex, which is
                    // 0 unless already moved, and falls back to 0 if out of range.
                    currentTask.setValue(taskList!![taskIndex])
                } catch (e: IndexOutOfBoundsException) {
                    taskIndex = 0
                    currentTask.setValue(taskList!![0])
                }
            }
        }
    }

    fun setSelectedTaskId(id: Int?) {
        selectedTaskId = id
    }

    fun submitAnswer(model: String, modelId: Int, recordId: Long, taskId: Int, audioUrl: String) {
        val params = ArrayMap<String, Any>()
        params["model"] = model
        params["model_id"] = modelId
        params["mock_exam_record_id"] = recordId
        params["mock_exam_task_id"] = taskId
        params["audio_url"] = audioUrl
        // The first callback posts true to isRecording and the second posts false.
        api.deleteMockRecord(
            subscriber = BaseSubscriber(
                Utils.context,
                { onRecordingStarted(it) },
                { onRecordingStopped(it) }
            ),
            map = ParamUtils.convertParam(params)
        )
    }

    fun loadMock(mockExamId: Long) {
        val params = ArrayMap<String, Any>()
        params["mock_exam_id"] = mockExamId
        api.getMockExamInfo(
            subscriber = BaseSubscriber(
                Utils.context,
                { onMockExamLoaded(it) },
                { onMockExamError(it) }
            ),
            map = ParamUtils.convertParam(params)
        )
    }

    fun loadSetupInfo() {
        BaseSubscriber.closeCurrentLoadingDialog()
        ApiService().getSetup(
            BaseSubscriber(
                Utils.context,
                { onSetupInfoLoaded(it) },
                { onSetupInfoError(it) }
            ),
            ParamUtils.convertParam(null)
        )
    }

    fun nextStep() {
        advanceTask(1)
    }

    fun advanceTask(step: Int) {
        // The index moves only if the new one stays inside the list. With 5 tasks at index 3 and
        // step 1, 3 < 4, so index 4 is shown; at index 4, 4 < 4 fails and isFinished is posted
        // instead.
        if (taskIndex < taskList?.size!! - step) {
            taskIndex += step
            currentTask.setValue(taskList!![taskIndex])
        } else {
            isFinished.postValue(true)
        }
    }

    private fun onRecordingStarted(obj: Any) {
        isRecording.postValue(true)
    }

    private fun onRecordingStopped(obj: Any) {
        isRecording.postValue(false)
    }

    private fun onMockExamLoaded(obj: Any) {
        val examInfo = (obj as BaseEntity<MockExamInfo>).data
        // Exam data must be present; a null payload throws before any task is built.
        buildTaskList(examInfo!!)
    }

    private fun onMockExamError(obj: Any) {
        loadError.postValue(true)
    }

    private fun onSetupInfoLoaded(obj: Any) {
        val setup = (obj as BaseEntity<SetupInfo>).data
        if (appInfo == null) appInfo = AppInfo()
        // The setup's uploader fields are copied into appInfo, serialized with Gson, and saved
        // under the key "app_key" in the private preferences file "other_file".
        val map = HashMap<String, String>()
        appInfo?.appId = setup!!.app_id
        appInfo?.region = setup.uploader.region
        appInfo?.bucket = setup.uploader.bucket
        appInfo?.path = setup.uploader.path
        appInfo?.m = setup.uploader.m
        appInfo?.type = setup.uploader.type
        val json = Gson().toJson(appInfo)
        map["app_key"] = json
        SPUtils.saveDatas(
            Utils.context, "other_file",
            Context.MODE_PRIVATE, map
        )
        // Published only after the save call returns.
        setupInfo.setValue(obj.data)
    }

    private fun onSetupInfoError(obj: Any) {
        // A null value marks the error path for observers.
        setupInfo.setValue(null)
    }
}
