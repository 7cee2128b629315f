/*
 * Checks MyNoteDao, the generic TutorDao from DaoFactory and Course chapter loading against the
 * app's SQLite database, which is reached through MySQLiteOpenHelper. Notes go in through the DAO
 * with a chosen offLine flag, and chapter rows are seeded with raw SQL. count reads the note table
 * directly, so it also sees rows the DAO hides but keeps. Each test uses its own user ids and
 * chapter course ids, so rows left by another test don't enter its counts.
 */
package com.evberio.clm.dao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.database.Cursor;

import com.evberio.clm.AppTestCase;
import com.evberio.clm.dao.base.BaseDaoImpl;
import com.evberio.clm.dao.factory.DaoFactory;
import com.evberio.clm.dao.factory.impl.DaoFactoryDefaultImpl;
import com.evberio.clm.dto.Course;
import com.evberio.clm.dto.CourseNote;
import com.evberio.clm.dto.entity.NoteEntity;
import com.evberio.clm.dto.entity.TutorEntity;
import com.lidroid.xutils.db.table.DbModel;
import com.lidroid.xutils.db.sqlite.WhereBuilder;

import org.junit.Test;

import java.util.Arrays;
import java.util.List;

public class LocalDatabaseTest extends AppTestCase {
	/**
	 * One shared instance from getInstance serves every test in the class.
	 */
	private MyNoteDao dao = MyNoteDao.getInstance();

	/**
	 * Sets offLine before insertNote so the row is stored with that flag. In these tests
	 * selectNoteByOffLine lists the notes stored with 0 and skips those stored with 1. Returns the
	 * same object so it can be handed to the delete calls.
	 */
	private NoteEntity insert(NoteEntity note, int offLine) {
		note.offLine = offLine;
		dao.insertNote(note);
		return note;
	}

	/**
	 * Binds args to the ? markers, so a null playUrl or a non-ASCII name is stored as given.
	 */
	private static void sql(String sql, Object... args) {
		MySQLiteOpenHelper.getInstance().getWritableDatabase().execSQL(sql, args);
	}

	private static int count(String userId) {
		Cursor cursor = MySQLiteOpenHelper.getInstance().getReadableDatabase()
				.rawQuery("select count(*) from note where userId=?", new String[] { userId });
		// count(*) always yields one row, but the cursor starts before it, so moveToFirst must
		// come before getInt.
		cursor.moveToFirst();
		int count = cursor.getInt(0);
		cursor.close();
		return count;
	}

	@Test
	public void notesAreListedPerCourseAndChaptersNamedWithTheirParent() {
		insert(note("u1", "c1", "1"), 0);
		insert(note("u1", "c1", "2"), 0);
		insert(note("u1", "c2", "3"), 0);
		insert(note("u2", "c1", "4"), 0);
		// u1 has notes in c1 (two) and c2 (one); u2's note in c1 is left out, so two course groups
		// come back.
		List<CourseNote> courses = dao.slectAllNote("u1");
		assertEquals(2, courses.size());
		for (CourseNote course : courses) {
			List<NoteEntity> notes = course.notelist.values.result;
			// Each group holds only its own course's notes: 2 for c1, 1 for c2.
			assertEquals(course.courseId.equals("c1") ? 2 : 1, notes.size());
			assertEquals("u1", notes.get(0).userId);
			assertEquals("course " + course.courseId, course.courseName);
		}

		// p1 is a top-level chapter (parentId "0", no playUrl); s1 and s2 sit under it.
		sql("insert into chapter(courseId,id,parentId,name,playUrl) values(?,?,?,?,?)", "k1", "p1", "0", "Part One", null);
		sql("insert into chapter(courseId,id,parentId,name,playUrl) values(?,?,?,?,?)", "k1", "s1", "p1", "Lesson", "u");
		sql("insert into chapter(courseId,id,parentId,name,playUrl) values(?,?,?,?,?)", "k1", "s2", "p1", "第一节", "u");
		// A child's name is its parent's name, a space and its own name. For s2 the course name
		// passed last is appended as well, while for s1 it is not.
		assertEquals("Part One Lesson", dao.selectChapterName("k1", "s1", "given", "Course"));
		assertEquals("Part One 第一节 Course", dao.selectChapterName("k1", "s2", "given", "Course"));
		// A top-level chapter or an unknown id falls back to the default passed third.
		assertEquals("given", dao.selectChapterName("k1", "p1", "given", "Course"));
		assertEquals("given", dao.selectChapterName("k1", "none", "given", "Course"));
	}

	@Test
	public void offlineAndDeleteRulesKeepAndRemoveTheRightRows() {
		NoteEntity a = insert(note("u3", "c1", "a"), 0);
		NoteEntity b = insert(note("u3", "c1", "b"), 0);
		insert(note("u3", "c2", "c"), 1);
		// a and b were stored with offLine 0 and c with 1, so two notes come back, a first.
		List<NoteEntity> offline = dao.selectNoteByOffLine("u3");
		assertEquals(2, offline.size());
		assertEquals("note a", offline.get(0).content);

		// Soft delete of a note still offline removes it outright.
		dao.deleteNoteByOffLine(a);
		assertEquals(2, count("u3"));
		assertTrue(dao.selectNoteIfNeedDelete("u3").isEmpty());

		// Marks the user's notes as synced, so nothing is listed as offline afterwards.
		dao.updateOffLineNote("u3");
		assertTrue(dao.selectNoteByOffLine("u3").isEmpty());
		// Once synced, a deleted note stays, marked, until deleteNoteById.
		dao.deleteNoteByOffLine(b);
		assertEquals("b", dao.selectNoteIfNeedDelete("u3").get(0).id);
		// b is still in the table but marked, and selectNoteByCourseId leaves marked rows out; a
		// is gone, so c1 lists nothing.
		assertTrue(dao.selectNoteByCourseId("c1", "u3").isEmpty());
		dao.deleteNoteById(dao.selectNoteIfNeedDelete("u3").get(0));
		// Only c remains, because b's row is now really removed.
		assertEquals(1, count("u3"));

		NoteEntity d = insert(note("u3", "c3", "d"), 0);
		insert(note("u3", "c3", "e"), 1);
		// d is stored with offLine 0 and e with 1. Afterwards c3 lists d alone, so e no longer
		// shows while d is kept.
		dao.deleteCourseNote(d);
		assertEquals("d", dao.selectNoteByCourseId("c3", "u3").get(0).id);
		assertEquals(1, dao.selectNoteByCourseId("c3", "u3").size());
		// Takes d out of c3's listing without touching c2's note c.
		dao.deleteNoteByOnLine(d);
		assertTrue(dao.selectNoteByCourseId("c3", "u3").isEmpty());
		assertEquals(1, dao.selectNoteByCourseId("c2", "u3").size());
	}

	private static TutorEntity tutor(String id, String content) {
		TutorEntity te = new TutorEntity();
		te.id = id;
		te.content = content;
		return te;
	}

	@Test
	public void genericDaoStoresFindsAndDeletes() throws Exception {
		DaoFactory factory = DaoFactoryDefaultImpl.getInstance();
		TutorDao tutors = (TutorDao) factory.getDao(TutorDao.class);
		// getDao hands back one cached instance per DAO class and gives null for BaseDaoImpl.
		assertSame(tutors, factory.getDao(TutorDao.class));
		assertNull(factory.getDao(BaseDaoImpl.class));

		// Emptying the table first makes the counts below start from 0.
		tutors.deleteAllByField(tutors.findAll());
		assertEquals(0, tutors.findAllCount());
		tutors.saveOrUpdate(tutor("k1", "first"));
		// Same id k1: saveOrUpdate replaces the row, so content becomes "second" and three rows
		// exist, not four.
		tutors.saveOrUpdate(tutor("k1", "second"));
		tutors.save(tutor("k2", "xy"));
		tutors.save(tutor("k3", "xyz"));
		assertEquals("second", tutors.findById("k1").content);
		assertEquals(3, tutors.findAll().size());
		assertEquals(3, tutors.findAllCount());
		assertEquals("k1", ((TutorEntity) tutors.findFirst(tutors.getCurrentSelector())).id);
		// select("length(content)") returns DbModel rows in k1, k2, k3 order: "second" gives 6 and
		// "xyz" gives 3.
		List<DbModel> lengths = tutors.findDbModelAll(tutors.getCurrentSelector().select("length(content)"));
		assertEquals(6, lengths.get(0).getInt("length(content)"));
		assertEquals(3, lengths.get(2).getInt("length(content)"));

		tutors.delete(tutors.findById("k1"));
		assertNull(tutors.findByTutorId("k1"));
		tutors.deleteById("k2");
		// A condition matching no row deletes nothing, so k3 remains and the count stays 1.
		tutors.deleteByField(WhereBuilder.b("content", "=", "other"));
		assertEquals(1, tutors.findAllCount());
		tutors.deleteByField(WhereBuilder.b("content", "=", "xyz"));
		assertEquals(0, tutors.findAllCount());

		tutors.save(tutor("k4", "a"));
		tutors.save(tutor("k5", "b"));
		tutors.deleteAllByField(Arrays.asList(tutors.findById("k4")));
		assertEquals("k5", ((TutorEntity) tutors.findAll().get(0)).id);
		assertEquals(1, tutors.findAllCount());
	}

	@Test
	public void nextChapterLoadsTheCoursesChapters() {
		sql("insert into chapter(courseId,id,parentId,name,playUrl) values(?,?,?,?,?)", "k2", "a", "0", "A", "http://v/a.mp4");
		sql("insert into chapter(courseId,id,parentId,name,playUrl) values(?,?,?,?,?)", "k2", "b", "0", "B", null);
		sql("insert into chapter(courseId,id,parentId,name,playUrl) values(?,?,?,?,?)", "k2", "c", "0", "C", "http://v/c.mp4");
		Course course = new Course();
		course.setId("k2");
		// The course loads its chapters from the table by its id alone. b has no playUrl, so the
		// chapter after a skips b and is c.
		assertEquals("c", course.getNextChapter("a").getId());
		assertEquals(3, course.getChapters().size());
		assertEquals("B", course.getChapters().get(1).getName());
	}
}
