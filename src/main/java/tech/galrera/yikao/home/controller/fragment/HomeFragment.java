/*
 * Builds the home tab from the stored exam choice: a banner strip, a horizontal row of exams with
 * the current one marked, and the chosen exam's courses as groups that open to their chapters.
 * initView wires the views and listeners and registers for events, and initData then loads
 * banners, exams and courses. The exam id saved by UserManager drives both the marked exam and the
 * course query. Picking an exam here saves a new id, and a SubjectUpdateEvent from elsewhere reads
 * it again; either way the courses reload. Tapping a chapter opens an answer card for it.
 */
package tech.galrera.yikao.home.controller.fragment;

import android.arch.lifecycle.ViewModelProviders;
import android.support.v7.widget.LinearLayoutManager;
import android.widget.ImageView;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.dorrivex.baselibrary.base.BaseFragment;
import com.dorrivex.baselibrary.image.ImageLoader;
import com.dorrivex.baselibrary.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import tech.galrera.yikao.R;
import tech.galrera.yikao.common.user.UserManager;
import tech.galrera.yikao.databinding.FragmentHomeBinding;
import tech.galrera.yikao.event.SubjectUpdateEvent;
import tech.galrera.yikao.home.adapter.CommonCourseHeaderAdapter;
import tech.galrera.yikao.home.adapter.ShoiceCourseAdapter;
import tech.galrera.yikao.home.answer.controller.AnswerCardActivity;
import tech.galrera.yikao.home.controller.activity.PracticeHistoryActivity;
import tech.galrera.yikao.home.controller.activity.StatisticsReportActivity;
import tech.galrera.yikao.home.model.AnswerModel;
import tech.galrera.yikao.home.model.AnswerParamBean;
import tech.galrera.yikao.home.model.BannerBean;
import tech.galrera.yikao.home.model.CourseListBean;
import tech.galrera.yikao.home.model.ExamsBean;
import tech.galrera.yikao.home.model.HomeSearchBean;
import tech.galrera.yikao.home.model.PaperModel;
import tech.galrera.yikao.home.viewmodel.CourseListViewModel;
import tech.galrera.yikao.home.viewmodel.SelectCourseViewModel;
import tech.galrera.yikao.web.AdWebActivity;

/**
 * 首页：所选考试、轮播图、课程章节，练习历史和统计报告的入口
 */
public class HomeFragment extends BaseFragment<SelectCourseViewModel, FragmentHomeBinding> {

    //首页轮播图
    private static final int AD_TYPE_HOME = 1;
    //章节练习的题目类型
    private static final int ANSWER_TYPE_CHAPTER = 1;

    /**
     * Second view model, scoped to this fragment, that loads only the course list; the inherited
     * viewModel handles banners, exams and switching.
     */
    private CourseListViewModel courseListViewModel;
    private ShoiceCourseAdapter examAdapter;
    private CommonCourseHeaderAdapter courseAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_home;
    }

    @Override
    protected void initView() {
        // Registered here and unregistered in onDestroyView, so each new view registers once and
        // stops hearing events when its view goes.
        EventBus.getDefault().register(this);
        courseListViewModel = ViewModelProviders.of(this).get(CourseListViewModel.class);

        // Models are cast to BannerBean, matching the list handed to setBannerData in initData.
        binding.banner.loadImage((banner, model, view, position) ->
                ImageLoader.with(getContext()).load(((BannerBean) model).imgUrl).into((ImageView) view));
        binding.banner.setOnItemClickListener((banner, model, view, position) -> {
            BannerBean bean = (BannerBean) model;
            startActivity(AdWebActivity.newIntent(getContext(), bean.linkUrl, bean.title));
        });

        examAdapter = new ShoiceCourseAdapter(getContext());
        // The row's data is the list from loadExams, so the click position indexes that list.
        examAdapter.setOnItemClickListener((adapter, view, position) -> switchExam(examAdapter.getData().get(position)));
        binding.rvExams.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        binding.rvExams.setAdapter(examAdapter);

        courseAdapter = new CommonCourseHeaderAdapter(getContext(), new ArrayList<>(), 0);
        // A group opens to its chapters, or closes when open.
        courseAdapter.setOnGroupClickListener((group, skillGroup) -> {
            // This is the position in the flat list, which also holds open chapters, so it is
            // looked up on each click rather than taken from group.position: with group 0 open
            // over 3 chapters, group 1 sits at index 4 though its position is 1.
            int position = courseAdapter.getData().indexOf(group);
            if (group.isExpanded()) {
                courseAdapter.collapse(position);
            } else {
                courseAdapter.expand(position);
            }
        });
        courseAdapter.setOnChildClickListener((chapter, courseId, skillsChapter, skillCourseId) -> {
            AnswerParamBean paramBean = new AnswerParamBean();
            // Chapter practice for the tapped chapter, titled with its name, in subject paper and
            // smart answer modes.
            paramBean.type = ANSWER_TYPE_CHAPTER;
            paramBean.paperTitle = chapter.chaptername;
            paramBean.courseId = courseId;
            paramBean.chapterId = chapter.chapterid;
            paramBean.paperModel = PaperModel.SUBJECT;
            paramBean.answerModel = AnswerModel.SMART;
            startActivity(AnswerCardActivity.newIntent(getContext(), paramBean, null));
        });
        binding.rvCourses.setLayoutManager(new LinearLayoutManager(getContext()));
        binding.rvCourses.setAdapter(courseAdapter);

        // The exam id is read at click time, so both screens get the exam chosen last.
        binding.tvPracticeHistory.setOnClickListener(v -> startActivity(PracticeHistoryActivity.createIntent(getContext(), examId())));
        binding.tvStatisticsReport.setOnClickListener(v -> startActivity(StatisticsReportActivity.createIntent(getContext(), examId())));
    }

    @Override
    protected void initData() {
        // Banners of the home type replace the strip's data each time the LiveData emits.
        viewModel.loadBanners(this, false, AD_TYPE_HOME).observe(this, banners -> binding.banner.setBannerData(banners));
        viewModel.loadExams(this).observe(this, exams -> {
            examAdapter.setNewData(exams);
            // The mark is set after the data, so it applies to the new list; the long id is
            // narrowed to int.
            examAdapter.selectCourse((int) examId());
        });
        loadCourses();
    }

    /**
     * The exam chosen last, or 0 while none is.
     */
    private long examId() {
        String examId = UserManager.getExamId();
        // An empty or missing stored id means none is chosen; a stored "12" gives 12, and a stored
        // id must be numeric for parseLong.
        return StringUtils.isEmpty(examId) ? 0 : Long.parseLong(examId);
    }

    private void switchExam(ExamsBean exam) {
        // Only the exam's id and name are filled; the empty strings are passed as they stand.
        viewModel.switchExam(this, "", String.valueOf(exam.id), exam.examname, "", "").observe(this, loginBean -> {
            // The exam the backend answered with is saved before refreshing, since onSubjectUpdate
            // reads the saved id.
            UserManager.saveExamId(loginBean.examid);
            UserManager.saveExamName(loginBean.examname);
            UserManager.setExamSelected(true);
            // The handler is called directly; it doesn't read its event, so null is enough.
            onSubjectUpdate(null);
        });
    }

    /**
     * The exam changed elsewhere (personal info, a gift code): marks it and loads its courses.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSubjectUpdate(SubjectUpdateEvent event) {
        examAdapter.selectCourse((int) examId());
        loadCourses();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }

    private void loadCourses() {
        // Each call observes a new LiveData, and its result replaces every group, so any open
        // group closes again.
        courseListViewModel.loadCourseList(this, false, examId()).observe(this, courses -> courseAdapter.setNewData(toGroups(courses)));
    }

    /**
     * Each course as a group numbered by its place, its chapters as the group's sub items.
     */
    private static List<MultiItemEntity> toGroups(List<CourseListBean> courses) {
        List<MultiItemEntity> groups = new ArrayList<>();
        for (CourseListBean course : courses) {
            HomeSearchBean.CoursesBean group = new HomeSearchBean.CoursesBean();
            group.id = course.id;
            // Taking groups.size() before the add numbers the courses 0, 1, 2 in list order.
            group.position = groups.size();
            group.coursename = course.coursename;
            group.ticnt = course.ticnt;
            // Each chapter also keeps its course's id, alongside its own id, name and count.
            for (CourseListBean.ChapterListBean chapter : course.chapterList) {
                HomeSearchBean.CoursesBean.ChapterListBean child = new HomeSearchBean.CoursesBean.ChapterListBean();
                child.chapterid = chapter.chapterid;
                child.courseId = course.id;
                child.chaptername = chapter.chaptername;
                child.ticnt = chapter.ticnt;
                group.addSubItem(child);
            }
            groups.add(group);
        }
        return groups;
    }
}
