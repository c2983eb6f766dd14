/*
 * Fills one ContactDetailModel with a single contact's details. It first looks in the department
 * contact list that ContactsManager keeps in memory, and falls back to a local database query by
 * organization id and user id only when that list is missing or empty. The model is created once
 * in the constructor, and convertData writes into it in place. Fields with no source value keep
 * whatever they held before.
 */
package com.norveto.alvitra.contacts.viewmodel;

import android.app.Application;
import android.arch.lifecycle.AndroidViewModel;
import android.text.TextUtils;

import com.norveto.alvitra.Bean.ContactBean;
import com.norveto.alvitra.contacts.data.ContactDetailModel;
import com.norveto.alvitra.contacts.manager.ContactsManager;
import com.norveto.alvitra.database.Contacts;
import com.norveto.alvitra.util.DatabaseUtil;

import java.util.List;

public class ContactDetailViewModel extends AndroidViewModel {
    public ContactDetailModel detailModel;

    public ContactDetailViewModel(Application application) {
        super(application);
        detailModel = new ContactDetailModel();
    }

    /**
     * Only the first contact whose id equals userId is used, because of the break. If the
     * department list exists but holds no match, nothing is written and the database is not
     * queried.
     */
    public void convertData(String userId, String deptId) {
        List<ContactBean> beanList = ContactsManager.getInstance().getDepContactsMap().get(deptId);
        if (beanList != null && beanList.size() > 0) {
            for (ContactBean bean : beanList) {
                if (bean.getId().equals(userId)) {
                    if (bean.getAvatar() != null) {
                        detailModel.setPhoto("https://api.service.example" + bean.getAvatar());
                        // The thumbnail is the avatar path with ".jpg" replaced by "-headImg.jpg".
                        // For example "/p/a.jpg" becomes "/p/a-headImg.jpg". String.replace
                        // changes every occurrence, not only the suffix.
                        detailModel.setThumb("https://api.service.example" + bean.getAvatar().replace(".jpg", "-headImg.jpg"));
                    }
                    detailModel.setCompanyName(ContactsManager.getInstance().getOrgName());
                    detailModel.setName(bean.getName());
                    detailModel.setDeptId(bean.getDeptId());
                    // Empty strings are stored as null, so the model holds null rather than "" for
                    // absent text.
                    detailModel.setDeptName(TextUtils.isEmpty(bean.getDeptName()) ? null : bean.getDeptName());
                    detailModel.setEmail(TextUtils.isEmpty(bean.getEmail()) ? null : bean.getEmail());
                    detailModel.setPhone(TextUtils.isEmpty(bean.getPhone()) ? null : bean.getPhone());
                    detailModel.setPosition(TextUtils.isEmpty(bean.getPosition()) ? null : bean.getPosition());
                    break;
                }
            }
        } else {
            Contacts contacts = DatabaseUtil.getInstance().queryContactsByUserId(ContactsManager.getInstance().getOrgId(), userId);
            if (contacts != null) {
                if (contacts.getAvatar() != null) {
                    detailModel.setPhoto("https://api.service.example" + contacts.getAvatar());
                    detailModel.setThumb("https://api.service.example" + contacts.getAvatar().replace(".jpg", "-headImg.jpg"));
                }
                detailModel.setCompanyName(ContactsManager.getInstance().getOrgName());
                detailModel.setName(contacts.getName());
                detailModel.setDeptId(contacts.getDeptId());
                detailModel.setDeptName(TextUtils.isEmpty(contacts.getDepartName()) ? null : contacts.getDepartName());
                // In this branch email and phone are copied unchanged, so an empty string stays
                // empty instead of becoming null.
                detailModel.setEmail(contacts.getEmail());
                detailModel.setPhone(contacts.getPhone());
                detailModel.setPosition(TextUtils.isEmpty(contacts.getPosition()) ? null : contacts.getPosition());
            }
        }
    }


}
