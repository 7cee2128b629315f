/*
 * Loads study-plan data on the shared executor and passes the results to the caller's Handler
 * through HandlerUtil: plan grids, plan lists, plan details, and the TeacherSay grid and list.
 * Each method asks HttpInfoProvider, parses the JSON with fastjson into a bean or a bean list,
 * sends it, and stores the raw JSON as a TutorEntity through TutorDao. QidaException failures go
 * to HandlerUtil.handleException. The two list methods write the cache only for tag 1001 and
 * replay it only for page 1.
 */
package com.evberio.clm.bo;

import android.os.Handler;

import com.alibaba.fastjson.JSON;
import com.evberio.clm.dao.TutorDao;
import com.evberio.clm.dao.factory.impl.DaoFactoryDefaultImpl;
import com.evberio.clm.dto.PlaneDetailBean;
import com.evberio.clm.dto.PlanelistLabelBean;
import com.evberio.clm.dto.PlanelistListBean;
import com.evberio.clm.dto.TeacherSayGridBean;
import com.evberio.clm.dto.TeacherSayListBean;
import com.evberio.clm.dto.entity.TutorEntity;
import com.evberio.clm.exception.QidaException;
import com.evberio.clm.http.HttpInfoProvider;

import java.util.List;

import org.json.JSONObject;

/**
 * Singleton. Each request runs on the shared executor, and non-QidaException failures fall back to
 * a copy cached per request and fromPositon.
 */
public class PlanManager {
	private static PlanManager instance = new PlanManager();

	private HttpInfoProvider httpProvider;

	public static PlanManager getInstance() {
		return instance;
	}
	
	/**
	 * Delivers the result with the caller's tag. The cache key is "Grid"+pid+"_"+fromPositon, for
	 * example pid 1 and fromPositon 5 give "Grid1_5", so each plan keeps its own grid.
	 */
	public void getSinglePlanSort(final Handler handler, final int pid,final String originType,final int tag,final int fromPositon){
		ExecutorServiceManager.getExecutorInstance().execute(new Runnable() {
			@Override
			public void run() {
				TutorDao tutorDao = (TutorDao) DaoFactoryDefaultImpl.getInstance().getDao(TutorDao.class);
				TutorEntity te = new TutorEntity();
				try {
					String json = HttpInfoProvider.getInstance().getSinglePlanSort(pid, originType);
					// A null body sends nothing and leaves the cached grid unchanged.
					if (json != null) {
						List<PlanelistLabelBean> list = JSON.parseArray(json, PlanelistLabelBean.class);
						// The list is sent before the save, so the caller already has it if saving
						// then throws.
						HandlerUtil.handleRequest(handler, list, tag);
						
						te.id = "Grid"+pid+"_"+fromPositon;
						te.content = json;
						DaoFactoryDefaultImpl.getInstance().getDao(TutorDao.class).saveOrUpdate(te);
					}
				} catch (Exception e) {
					e.printStackTrace();
					if (e instanceof QidaException) {
						HandlerUtil.handleException(handler, e);
					} else {
						try {
							te = tutorDao.findByTutorId("Grid"+pid+"_"+fromPositon);
							// Here a cached row with null content sends nothing, and the caller
							// gets no reply at all.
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
	 * The cache is written only when tag is 1001, under "List"+pid+"_"+searchType+"_"+fromPositon.
	 * The key does not depend on pageNo.
	 */
	public void getSinglePlanList(final Handler handler, final int pid,final String searchType, final String originType, final int pageNo,
			final int tag,final String fromPositon) {
		ExecutorServiceManager.getExecutorInstance().execute(new Runnable() {
			@Override
			public void run() {
			
				TutorDao tutorDao = (TutorDao) DaoFactoryDefaultImpl.getInstance().getDao(TutorDao.class);
				TutorEntity te = new TutorEntity();
				try {
					JSONObject jsonobj = HttpInfoProvider.getInstance().getSinglePlanList(pid,searchType, originType, pageNo);
					if (jsonobj != null) {
						PlanelistListBean listbean = JSON.parseObject(jsonobj.toString(), PlanelistListBean.class);
						// The bean is parsed from the same string that is cached, so fresh and
						// replayed lists map the same fields.
						HandlerUtil.handleRequest(handler, listbean, tag);
						  if(1001==tag){
						  te.id = "List" + pid + "_" + searchType + "_" + fromPositon;
						  te.content = jsonobj.toString();
						  DaoFactoryDefaultImpl.getInstance().getDao(TutorDao.class).saveOrUpdate(te); } 
					}
				} catch (Exception e) {
					e.printStackTrace();
					if (e instanceof QidaException) {
						HandlerUtil.handleException(handler, e);
					} else {

						try {
							// For page 1, the cached list, if any, is sent with tag. Otherwise, and
							// for other pages, a null result with what 1 is sent.
							if(1==pageNo){
							te = tutorDao.findByTutorId("List"+pid+"_"+searchType+"_"+fromPositon);
							// Unlike the grid methods, which stay silent, null cached content here
							// sends what 1.
							if (te.content != null) {
								PlanelistListBean listbean = JSON.parseObject(te.content, PlanelistListBean.class);
	
									HandlerUtil.handleRequest(handler, listbean, tag);
								}else{
									HandlerUtil.handleRequest(handler, null, 1);
								}
							}
							else{
								HandlerUtil.handleRequest(handler, null, 1);

							}
						} catch (Exception e1) {
							// Any error in the fallback, such as cached text that fastjson cannot
							// parse, also ends in the null reply.
							HandlerUtil.handleRequest(handler, null, 1);

						}
					}

				}

				  }
		});
	}

	
	
	
	
	/**
	 * Records a plan history entry, then fetches the detail and sends it with what 0. This method
	 * takes no tag parameter, so the caller must treat what 0 as the detail.
	 */
	public void getPlanDetail(final Handler handler, final int pid,final String originType,final String fromPositon) {
		ExecutorServiceManager.getExecutorInstance().execute(new Runnable() {
			
			
			// An Exception from the history call is printed and swallowed, so it does not stop the
			// detail load.
			public void createHistoryFromPlan() {
				try {
					HttpInfoProvider.getInstance().createHistoryFromPlan(pid + "", originType);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			
			
			
			
			
			
			@Override
			public void run() {
				// Runs on the same worker thread before the detail request, so the detail fetch
				// waits for it to finish.
				createHistoryFromPlan();

				TutorDao tutorDao = (TutorDao) DaoFactoryDefaultImpl.getInstance().getDao(TutorDao.class);
				TutorEntity te = new TutorEntity();
				try {
					JSONObject jsonobj = HttpInfoProvider.getInstance().getPlanDetail(pid, originType);
					if (jsonobj != null) {
						PlaneDetailBean detailBean = JSON.parseObject(jsonobj.toString(), PlaneDetailBean.class);
						// The fresh detail and the cached detail both arrive with what 0, so the
						// receiver cannot tell them apart.
						HandlerUtil.handleRequest(handler, detailBean, 0);
						
						// The key "PlanDetail"+pid+"_"+fromPositon keeps each plan's own detail.
						te.id = "PlanDetail"+pid+"_"+fromPositon;
						te.content = jsonobj.toString();
						DaoFactoryDefaultImpl.getInstance().getDao(TutorDao.class).saveOrUpdate(te);
					}
				} catch (Exception e) {
					e.printStackTrace();
					if (e instanceof QidaException) {
						HandlerUtil.handleException(handler, e);
					} else {

						try {
							te = tutorDao.findByTutorId("PlanDetail"+pid+"_"+fromPositon);
							if (te.content != null) {
								PlaneDetailBean detailBean = JSON.parseObject(te.content, PlaneDetailBean.class);
								HandlerUtil.handleRequest(handler, detailBean, 0);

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
	 * Results are always sent with what 1000, whatever the caller expects. The cache key is
	 * "TSGrid"+pid+"_"+fromPositon.
	 */
	public void getTSSort(final Handler handler, final int pid,final int fromPositon){
		ExecutorServiceManager.getExecutorInstance().execute(new Runnable() {
			@Override
			public void run() {
				TutorDao tutorDao = (TutorDao) DaoFactoryDefaultImpl.getInstance().getDao(TutorDao.class);
				TutorEntity te = new TutorEntity();
				try {
					// Only pid is sent to the server. fromPositon affects only the cache key.
					String json = HttpInfoProvider.getInstance().getTSSort(pid);
					if (json != null) {
						List<TeacherSayGridBean> list = JSON.parseArray(json, TeacherSayGridBean.class);
						HandlerUtil.handleRequest(handler, list, 1000);
						
						te.id = "TSGrid"+pid+"_"+fromPositon;
						te.content = json;
						DaoFactoryDefaultImpl.getInstance().getDao(TutorDao.class).saveOrUpdate(te);
					}
				} catch (Exception e) {
					e.printStackTrace();
					if (e instanceof QidaException) {
						HandlerUtil.handleException(handler, e);
					} else {
						try {
							te = tutorDao.findByTutorId("TSGrid"+pid+"_"+fromPositon);
							// Cached grids are also sent with what 1000 and look the same as fresh
							// ones to the receiver.
							if (te.content != null) {
								List<TeacherSayGridBean> list = JSON.parseArray(te.content, TeacherSayGridBean.class);
								HandlerUtil.handleRequest(handler, list, 1000);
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
	 * The cache is written only when tag is 1001, under "TSList"+categoryId+"_"+fromPositon. It is
	 * written before parsing, so a body that fails to parse is still cached.
	 */
	public void getTSList(final Handler handler, final int categoryId, final int pageNo,final int tag,final String fromPositon){
		
		ExecutorServiceManager.getExecutorInstance().execute(new Runnable() {
			@Override
			public void run() {
				TutorDao tutorDao = (TutorDao) DaoFactoryDefaultImpl.getInstance().getDao(TutorDao.class);
				TutorEntity te = new TutorEntity();
				try {
					JSONObject jsonobj = HttpInfoProvider.getInstance().getTSList(categoryId, pageNo);
					if (jsonobj != null) {
						 if(1001==tag){
							te.id = "TSList" + categoryId + "_" + fromPositon;
							te.content = jsonobj.toString();
							DaoFactoryDefaultImpl.getInstance().getDao(TutorDao.class)
							.saveOrUpdate(te); } 
						TeacherSayListBean listbean = JSON.parseObject(jsonobj.toString(), TeacherSayListBean.class);
						HandlerUtil.handleRequest(handler, listbean, tag);
					}
				} catch (Exception e) {
					e.printStackTrace();
					if (e instanceof QidaException) {
						HandlerUtil.handleException(handler, e);
					} else {
						try {
							// Only page 1 falls back to the cache. For example, pageNo 2 with a
							// network error sends a null result with what 1, even when a page-1
							// copy is stored.
							if(1==pageNo){
							te = tutorDao.findByTutorId("TSList"+categoryId+"_"+fromPositon);
							if (te.content != null) {
								TeacherSayListBean listbean = JSON.parseObject(te.content, TeacherSayListBean.class);
								// The cached page goes out with the caller's tag, just like a
								// freshly loaded one.
								HandlerUtil.handleRequest(handler, listbean, tag);
							}else{
								HandlerUtil.handleRequest(handler, null, 1);
							}
						}else{
							HandlerUtil.handleRequest(handler, null, 1);
						}
						} catch (Exception e1) {
							HandlerUtil.handleRequest(handler, null, 1);
					}	}
				}
			}
		});
		
	}
	
}
