/*
 * Loads inner-course data on the shared executor and passes the results to a caller's Handler
 * through HandlerUtil. Each successful response is also stored as a TutorEntity through TutorDao,
 * keyed by request and position. When a request fails with something other than a QidaException,
 * that stored copy is parsed and sent instead. QidaException failures go to
 * HandlerUtil.handleException. Any error while reading the cache sends a null result with what 1.
 */
package com.evberio.clm.bo;

import android.os.Handler;

import com.alibaba.fastjson.JSON;
import com.evberio.clm.dao.TutorDao;
import com.evberio.clm.dao.factory.impl.DaoFactoryDefaultImpl;
import com.evberio.clm.dto.Course;
import com.evberio.clm.dto.PlanelistLabelBean;
import com.evberio.clm.dto.entity.TutorEntity;
import com.evberio.clm.exception.QidaException;
import com.evberio.clm.http.HttpInfoProvider;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CourseManager2 {
	private static CourseManager2 instance = new CourseManager2();

	private HttpInfoProvider httpProvider;

	public static CourseManager2 getInstance() {
		return instance;
	}
	
	
	/**
	 * Fetches the course grid. On success the parsed list is sent with tag and the raw JSON is
	 * cached under "InCourseGrid"+fromPositon, so fromPositon 3 uses "InCourseGrid3". A null
	 * response sends nothing and leaves the cache unchanged.
	 */
	public void getInnerCourseGrid(final Handler handler, final int tag,final int fromPositon){
		ExecutorServiceManager.getExecutorInstance().execute(new Runnable() {
			@Override
			public void run() {
			
				TutorDao tutorDao = (TutorDao) DaoFactoryDefaultImpl.getInstance().getDao(TutorDao.class);
				TutorEntity te = new TutorEntity();
				try {
					String json = HttpInfoProvider.getInstance().getInnerCourseGrid();
					if (json != null) {
						List<PlanelistLabelBean> list = JSON.parseArray(json, PlanelistLabelBean.class);
						// The list is sent before it is saved, so the caller receives it even if
						// the save then throws.
						HandlerUtil.handleRequest(handler, list, tag);
						
						te.id = "InCourseGrid"+fromPositon;
						te.content = json;
						DaoFactoryDefaultImpl.getInstance().getDao(TutorDao.class).saveOrUpdate(te);
					}
				} catch (Exception e) {
					e.printStackTrace();
					if (e instanceof QidaException) {
						HandlerUtil.handleException(handler, e);
					} else {

						try {
							// A cached row with null content sends nothing. Any exception while
							// reading or parsing the cached row is answered with a null result and
							// what 1.
							te = tutorDao.findByTutorId("InCourseGrid"+fromPositon);
							if (te.content != null) {
								List<PlanelistLabelBean> list = JSON.parseArray(te.content, PlanelistLabelBean.class);
								HandlerUtil.handleRequest(handler, list, tag);
							}
						} catch (Exception e1) {
							e1.printStackTrace();
							HandlerUtil.handleRequest(handler, null, 1);
						}
					}

				}

			}
		});
	}
	
	
	
	/**
	 * Fills page with one page of inner courses and sends page with tag. Only tag 1001 writes the
	 * cache, under "InCourseList"+searchType+fromPositon. For example, searchType "new" and
	 * fromPositon "home" give "InCourseListnewhome". The key does not include the page number.
	 */
	public void getInnerCourseList(final Page<Course> page, final Handler handler, final String searchType, final int categoryId,
			final int tag,final String fromPositon) {
		ExecutorServiceManager.getExecutorInstance().execute(new Runnable() {
			@Override
			public void run() {
			
				TutorDao tutorDao = (TutorDao) DaoFactoryDefaultImpl.getInstance().getDao(TutorDao.class);
				TutorEntity te = new TutorEntity();
				try {
					JSONObject jsonobj = HttpInfoProvider.getInstance().getInnercoursesList(page, searchType,categoryId);
					  // The raw response is cached before it is parsed, so a body that later fails
					  // to parse is still stored.
					  if(1001==tag){
					  te.id = "InCourseList" +searchType+ fromPositon;
					  te.content = jsonobj.toString();
					  DaoFactoryDefaultImpl.getInstance().getDao(TutorDao.class).saveOrUpdate(te); } 
					// The paging fields come from totalCount, totalPages and pageNo. A missing key
					// throws a JSONException, which leads to the cache fallback.
					page.setTotalCount(jsonobj.getInt("totalCount"));
					page.setPageCount(jsonobj.getInt("totalPages"));
					page.setPageNo(jsonobj.getInt("pageNo"));
					JSONArray array = jsonobj.getJSONArray("result");
					// An empty result array sets an empty list, so the receiver gets a non-null
					// result.
					if(array!=null&&array.length()>0){
						List<Course> list = new ArrayList<Course>();
						for(int i = 0;i<array.length();i++){
							JSONObject object = array.getJSONObject(i);
							Course course = new Course();
							course.setId(getWithName(object, "id"));
							course.setName(getWithName(object, "name"));
							course.setGrade(getWithName(object, "grade"));
							course.setImgUrl(getWithName(object, "imgPath"));
							course.setReleaseDateStr(getWithName(object, "releaseDate"));
							// Every course built here gets origin type C, for both fresh and
							// cached data.
							course.setOriginType("C");
							list.add(course);
							
							page.setResult(list);
						}
					}else{
						page.setResult(new ArrayList<Course>());
					}
					HandlerUtil.handleRequest(handler, page, tag);
				} catch (Exception e) {
					e.printStackTrace();
					if (e instanceof QidaException) {
						HandlerUtil.handleException(handler, e);
					} else {

						try {
							// The cache is replayed only when page is on page 1. Any other page
							// gets a null result with what 1.
							if(1==page.getPageNo()){
								te = tutorDao.findByTutorId("InCourseList"+searchType+fromPositon);
								if (te.content != null) {
									JSONObject jsonobj = new JSONObject(te.content);
									page.setTotalCount(jsonobj.getInt("totalCount"));
									page.setPageCount(jsonobj.getInt("totalPages"));
									page.setPageNo(jsonobj.getInt("pageNo"));
									JSONArray array = jsonobj.getJSONArray("result");
									// In the cached path an empty array leaves page's earlier
									// result in place.
									if(array!=null&&array.length()>0){
										List<Course> list = new ArrayList<Course>();
										for(int i = 0;i<array.length();i++){
											JSONObject object = array.getJSONObject(i);
											Course course = new Course();
											course.setId(getWithName(object, "id"));
											course.setName(getWithName(object, "name"));
											course.setGrade(getWithName(object, "grade"));
											course.setImgUrl(getWithName(object, "imgPath"));
											course.setReleaseDateStr(getWithName(object, "releaseDate"));
											course.setOriginType("C");
											list.add(course);
											
											page.setResult(list);
										}
									}
	
									HandlerUtil.handleRequest(handler, page, tag);
								}
							}else{
								HandlerUtil.handleRequest(handler, null, 1);
							}

							
						} catch (Exception e1) {
							HandlerUtil.handleRequest(handler, null, 1);
						}
					}
				}
			}
		});
	}
	/**
	 * Returns the trimmed string for name. It returns null when the key is absent or when reading
	 * it throws a JSONException.
	 */
	private String getWithName(JSONObject object, String name) {
		String result = null;
		if(object.has(name)){
			try {
				result = object.getString(name).trim();
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return result;
	}
}
