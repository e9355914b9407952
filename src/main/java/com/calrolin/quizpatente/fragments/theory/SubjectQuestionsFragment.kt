/*
 * Lists the questions of the paragraph detail held by ParagraphDetailManager, which is read from
 * storage rather than fetched. The paragraph and chapter keys from the arguments are used only to
 * pass on. A tap opens QuestionDetailFragment with them and the question id. The stored detail
 * must exist and have a non-null question list before this view is created.
 */
package com.calrolin.quizpatente.fragments.theory

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import com.calrolin.quizpatente.R
import com.calrolin.quizpatente.adapters.QuestionAdapter
import com.calrolin.quizpatente.databinding.FragmentSubjectQuestionsBinding
import com.calrolin.quizpatente.fragments.quiz.QuestionDetailFragment
import com.calrolin.quizpatente.models.theory.ParagraphDetail
import com.calrolin.quizpatente.utils.Helper
import com.calrolin.quizpatente.utils.managers.ParagraphDetailManager

class SubjectQuestionsFragment : Fragment(), QuestionAdapter.OnItemClickListener {

    private lateinit var binding: FragmentSubjectQuestionsBinding
    /**
     * Loaded once in onViewCreated. The list does not change while this view exists.
     */
    private lateinit var paragraphDetail: ParagraphDetail
    private lateinit var paragraphDetailManager: ParagraphDetailManager
    private var paragraphId = 0
    private var chapterId = 0
    private var chapterNumber = 0
    private var chapterDescription = ""
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentSubjectQuestionsBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        paragraphDetailManager = ParagraphDetailManager.getInstance()
        // This throws if no paragraph detail has been stored, because the result is forced
        // non-null.
        paragraphDetail = paragraphDetailManager.loadParagraphDetail(requireContext())!!
        // Missing keys read as 0. These values only travel on to QuestionDetailFragment.
        paragraphId = requireArguments().getInt("paragraphId")
        chapterId = requireArguments().getInt("chapterId")
        chapterNumber = requireArguments().getInt("chapterNumber")
        chapterDescription = requireArguments().getString("chapterDescription").toString()

        binding.questionRV.layoutManager = LinearLayoutManager(requireContext())
        val adapter = QuestionAdapter(paragraphDetail.questions!!, requireContext())
        adapter.setOnItemClickListener(this)
        binding.questionRV.adapter = adapter
    }

    override fun onItemClickListener(idQuestion: Int) {
        // It returns early when a fragment transaction could not be started safely, such as after
        // the state is saved or while detached.
        if (!isAdded || isStateSaved || context == null) return

        val args = Bundle()
        // The name of this fragment goes under "previousFragment", and the paragraph and chapter
        // keys follow, so the receiver gets the same context this fragment was given.
        args.putString("previousFragment", "SubjectQuestionsFragment")
        args.putInt("idQuestion", idQuestion)
        args.putInt("paragraphId", paragraphId)
        args.putInt("chapterId", chapterId)
        args.putInt("chapterNumber", chapterNumber)
        args.putString("chapterDescription", chapterDescription)
        val currentActivity = requireContext() as AppCompatActivity
        Helper.startFragment(
            currentActivity,
            QuestionDetailFragment(),
            R.id.fragmentContainerView,
            args,
            R.anim.fade_in,
            R.anim.fade_out,
            true
        )
    }
}
