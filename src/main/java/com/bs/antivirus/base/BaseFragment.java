/*
 * Gives each page a context, bound views and an injected presenter. onAttach keeps the context and
 * onCreateView inflates the subclass layout. onViewCreated then binds the views, injects, attaches
 * the presenter and only after that calls initData. View bindings are released in onDestroyView,
 * but the presenter stays attached until onDestroy.
 */
package com.bs.antivirus.base;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.bs.antivirus.dagger.component.DaggerFragmentComponent;
import com.bs.antivirus.dagger.component.FragmentComponent;
import com.ixtavik.boost.cleaner.PhotoClearApplication;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * A page with an injected presenter: inflate, bind, inject, attach the view, then initData.
 */
public abstract class BaseFragment<T extends RxPresenter> extends Fragment implements BaseView {
    public T mPresenter;
    /**
     * Set in onAttach, so it is null before the fragment is attached.
     */
    public Context mContext;
    public Unbinder mUnBinder;

    public abstract int getLayoutId();

    public abstract void initData();

    public abstract void injectDependencies();

    public FragmentComponent getComponent() {
        return DaggerFragmentComponent.builder()
                .appComponent(PhotoClearApplication.getAppComponent())
                .build();
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        mContext = context;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(getLayoutId(), container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Binding comes before initData so the subclass's bound views are ready when it runs.
        mUnBinder = ButterKnife.bind(this, view);
        // Fills mPresenter, which attachView on the next line needs.
        injectDependencies();
        mPresenter.attachView(this);
        initData();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (mUnBinder != null) {
            // Releases the bound view references; a new view binds again in onViewCreated.
            mUnBinder.unbind();
        }
    }

    @Override
    public void onDestroy() {
        if (mPresenter != null) {
            // The null check covers a page destroyed before its view was ever created.
            mPresenter.detachView();
        }
        super.onDestroy();
    }
}
