set -e
which aapt||(apt-get update;apt-get install -y aapt)
npm ci
mkdir -p build/gen build/p/values
{ printf '<project><modelVersion>4.0.0</modelVersion><groupId>a</groupId><artifactId>a</artifactId><version>1</version><dependencies>'
printf '<dependency><groupId>%s</groupId><artifactId>%s</artifactId><version>%s</version><type>%s</type></dependency>' androidx.appcompat appcompat 1.4.2 aar androidx.coordinatorlayout coordinatorlayout 1.2.0 aar androidx.webkit webkit 1.12.1 aar org.apache.cordova framework 10.1.1 aar org.robolectric android-all 14-robolectric-10818077 jar org.robolectric robolectric 4.18.1 jar junit junit 4.13.2 jar
echo '</dependencies></project>'; } >build/pom.xml
mvn -q -f build/pom.xml dependency:copy-dependencies
L=build/target/dependency C=node_modules/@capacitor/android/capacitor/src/main
for a in $L/*.aar;do unzip -qo $a -d ${a%.aar};done
sed -i 's/<id name/<item type="id" name/' $L/*/res/values/values.xml
awk 'BEGIN{print "<resources>"}END{print "</resources>"}/ class /{t=$5}/ int /{n=$4;if(t=="style")gsub("_",".",n);print "<public type=\""t"\" name=\""n"\" id=\""$6+0"\"/>"}' src/main/java/chat/newworld/app/R.java >build/p/values/public.xml
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S build/p -S src/main/res -S $C/res $(printf ' -S %s' $L/*/res) -A src/main/assets -A $C/assets -I $L/android-all-*.jar -F build/app.apk -J build/gen --custom-package com.getcapacitor.android --extra-packages $(grep -ohP 'package="\K[^"]*' $L/*/AndroidManifest.xml|paste -sd:)
CP=$(ls $L/*.jar $L/*/classes.jar | paste -sd:)
javac -d build/c -cp $CP $(find $C/java src/*/java build/gen -name *.java)
java -cp build/c:src/test/resources:$CP org.junit.runner.JUnitCore chat.newworld.app.MainActivityTest
